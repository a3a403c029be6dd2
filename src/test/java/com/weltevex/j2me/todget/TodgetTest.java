package com.weltevex.j2me.todget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Todget's commands and forms, run in the headless emulator as it starts the MIDlet. What the
 * SMS stand-in of stubs/ sends is read from the console.
 */
public class TodgetTest {

    private PrintStream console;
    private ByteArrayOutputStream printed;
    private Todget todget;
    private Display display;
    private Thread sender;

    /**
     * Starts a new Todget in the headless emulator and catches what is printed.
     */
    @Before
    public void start() throws Exception {
        console = System.out;
        printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true) {
            /** Notes which thread prints each SMS, then prints the line. */
            public void println(String line) {
                if (line.startsWith("SMS to ")) {
                    sender = Thread.currentThread();
                }
                super.println(line);
            }
        });
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", Todget.class.getName()});
        todget = (Todget) MIDletBridge.getCurrentMIDlet();
        display = Display.getDisplay(todget);
        awaitCurrent(todget.get_MainForm());
    }

    /**
     * Gives the console back.
     */
    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    /**
     * Waits up to five seconds for a screen to be shown.
     * @param screen the screen expected
     */
    private void awaitCurrent(Displayable screen) throws InterruptedException {
        for (int i = 0; i < 50 && display.getCurrent() != screen; i++) {
            Thread.sleep(100);
        }
        assertSame(screen, display.getCurrent());
    }

    /**
     * Waits for an alert to be shown, then for the screen that follows it.
     * @param title the alert's title
     * @param text the alert's text
     * @param next the screen expected after it
     */
    private void awaitAlert(String title, String text, Displayable next) throws InterruptedException {
        for (int i = 0; i < 50 && !(display.getCurrent() instanceof Alert); i++) {
            Thread.sleep(100);
        }
        Alert alert = (Alert) display.getCurrent();
        assertEquals(title, alert.getTitle());
        assertEquals(text, alert.getString());
        awaitCurrent(next);
    }

    /**
     * Returns the commands that the emulator shows on the current screen.
     * @return the screen's CommandUI entries
     */
    private Vector shownCommands() {
        return MIDletBridge.getMIDletAccess(todget).getDisplayAccess().getCurrentUI().getCommandsUI();
    }

    /**
     * Returns the labels of the commands that the emulator shows on the current screen.
     * @return the labels in alphabetical order, each followed by a comma
     */
    private String commandLabels() {
        Vector commands = shownCommands();
        String[] labels = new String[commands.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((CommandUI) commands.elementAt(i)).getCommand().getLabel() + ",";
        }
        Arrays.sort(labels);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < labels.length; i++) {
            joined.append(labels[i]);
        }
        return joined.toString();
    }

    /**
     * Invokes the command with the given label on the current screen, as its menu would.
     * @param label the command's label
     */
    private void press(String label) {
        Vector commands = shownCommands();
        for (int i = 0; i < commands.size(); i++) {
            CommandUI command = (CommandUI) commands.elementAt(i);
            if (command.getCommand().getLabel().equals(label)) {
                todget.commandAction(command.getCommand(), display.getCurrent());
                return;
            }
        }
        throw new AssertionError("no command " + label + " on the screen: " + commandLabels());
    }

    /**
     * Returns the lines that the SMS stand-in printed.
     * @return the lines "SMS to address: text", each ended by a newline
     */
    private String sent() {
        String[] lines = printed.toString().split("\n");
        StringBuffer sms = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("SMS to ")) {
                sms.append(lines[i].trim()).append('\n');
            }
        }
        return sms.toString();
    }

    /**
     * Waits up to five seconds for the SMS stand-in to have printed the given lines.
     * @param expected the lines "SMS to address: text", each ended by a newline
     */
    private void awaitSent(String expected) throws InterruptedException {
        for (int i = 0; i < 50 && !sent().equals(expected); i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, sent());
    }

    /**
     * Opens the voucher form and fills it in.
     * @param number the voucher number
     */
    private void fillVoucherForm(String number) throws InterruptedException {
        press("Prepay Voucher Topup");
        awaitCurrent(todget.get_VoucherTopupForm());
        todget.get_voucherNumber().setString(number);
    }

    /**
     * Opens the card form and fills it in.
     * @param digits the last card digits
     * @param cv2 the security number
     */
    private void fillCardForm(String digits, String cv2) throws InterruptedException {
        press("Card Payment");
        awaitCurrent(todget.get_cardPayForm());
        todget.get_cardDigits().setString(digits);
        todget.get_cardCv2().setString(cv2);
    }

    /** The first screen is MainForm with its text and six commands. */
    @Test
    public void startShowsMainForm() {
        Form main = (Form) display.getCurrent();
        assertEquals("Request Balance", main.getTitle());
        assertEquals("Todget - Account Manager", ((StringItem) main.get(0)).getLabel());
        assertEquals("Card Payment,Exit,Get a joke,Prepay Voucher Topup,Req Allowances,Req Balance,",
                commandLabels());
    }

    /** Req Balance sends "bal" off the command's thread, alerts, then MainForm returns. */
    @Test
    public void reqBalanceSendsBal() throws Exception {
        press("Req Balance");
        awaitSent("SMS to sms://150: bal\n");
        assertNotSame(Thread.currentThread(), sender);
        awaitAlert("Requesting", "Requesting balance from network", todget.get_MainForm());
    }

    /** Req Allowances sends "all", then alerts, then MainForm returns. */
    @Test
    public void reqAllowancesSendsAll() throws Exception {
        press("Req Allowances");
        awaitSent("SMS to sms://150: all\n");
        awaitAlert("Requesting...", "Requesting allowance from network", todget.get_MainForm());
    }

    /** Get a joke sends "joke" to 627 and MainForm stays. */
    @Test
    public void getAJokeSendsJoke() throws Exception {
        press("Get a joke");
        awaitSent("SMS to sms://627: joke\n");
        awaitCurrent(todget.get_MainForm());
    }

    /** A 16-digit voucher is sent and MainForm returns. */
    @Test
    public void voucherTopupSendsVoucher() throws Exception {
        fillVoucherForm("1234567890123456");
        press("Ok");
        awaitSent("SMS to sms://150: vo 1234567890123456\n");
        awaitCurrent(todget.get_MainForm());
    }

    /** The card form offers 5 to 20 with 5 selected; the chosen amount is sent. */
    @Test
    public void cardPaymentSendsCardDetails() throws Exception {
        fillCardForm("1234", "123");
        ChoiceGroup pounds = todget.get_cardPounds();
        assertEquals(4, pounds.size());
        assertEquals("5,10,15,20", pounds.getString(0) + "," + pounds.getString(1) + ","
                + pounds.getString(2) + "," + pounds.getString(3));
        assertEquals(0, pounds.getSelectedIndex());
        pounds.setSelectedIndex(1, true);
        press("Ok");
        awaitSent("SMS to sms://150: cr 1234 10.00 123\n");
        awaitCurrent(todget.get_MainForm());
    }

    /** Exit ends Todget and the emulator's launcher takes over. */
    @Test
    public void exitEndsTheMidlet() throws Exception {
        press("Exit");
        for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == todget; i++) {
            Thread.sleep(100);
        }
        assertNotSame(todget, MIDletBridge.getCurrentMIDlet());
        assertEquals("", sent());
    }

    /** A voucher number of another length alerts, sends nothing and keeps the form. */
    @Test
    public void voucherOfWrongLengthIsRefused() throws Exception {
        fillVoucherForm("123456789012345");
        press("Ok");
        awaitAlert("Invalid Voucher Number", "Voucher number should be 16 digits long",
                todget.get_VoucherTopupForm());
        assertEquals("", sent());
    }

    /** Card digits are checked first, then the CV2; each refusal sends nothing and keeps the form. */
    @Test
    public void invalidCardDetailsAreRefused() throws Exception {
        fillCardForm("123", "12");
        press("Ok");
        awaitAlert("Invalid Details", "You must specify the last 4 digits of you card number.",
                todget.get_cardPayForm());
        todget.get_cardDigits().setString("1234");
        press("Ok");
        awaitAlert("Invalid Details",
                "You must specify the 3 or 4 digit security number on the back of your card",
                todget.get_cardPayForm());
        assertEquals("", sent());
    }

    /** Cancel on either form returns to MainForm without sending. */
    @Test
    public void cancelReturnsToMainForm() throws Exception {
        press("Prepay Voucher Topup");
        awaitCurrent(todget.get_VoucherTopupForm());
        press("Cancel");
        awaitCurrent(todget.get_MainForm());
        press("Card Payment");
        awaitCurrent(todget.get_cardPayForm());
        press("Cancel");
        awaitCurrent(todget.get_MainForm());
        assertEquals("", sent());
    }
}
