package com.weltevex.j2me.todget;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The Todget MIDlet class. 
 */
public class Todget extends MIDlet 
            implements CommandListener {
                
    //<editor-fold defaultstate="collapsed" desc=" Generated Fields ">//GEN-BEGIN:|fields|0|
    private Form MainForm;
    private Command exitCommand1;
    private StringItem stringItem1;
    private Command reqBalance;
    private Command reqAllowances;
    private Command exitCommand2;
    private Alert ReqAllowanceAlrt;
    private Alert ReqBalanceAlrt;
    private Command vTopup;
    private Form VoucherTopupForm;
    private Command okCommand1;
    private Command cancelCommand1;
    private StringItem stringItem2;
    private TextField voucherNumber;
    private Alert invalidVoucherAlrt;
    private Command okCommand2;
    private Command vTopupOK;
    private Command vTopupScr;
    private Command screenCommand2;
    private Command screenCommand1;
    private Command itemCommand1;
    private Command itemCommand2;
    private Command itemCommand3;
    private Form cardPayForm;
    private Command cancelCommand2;
    private Command cardPayOK;
    private Command cardPay;
    private StringItem stringItem3;
    private TextField cardDigits;
    private TextField cardCv2;
    private ChoiceGroup cardPounds;
    private Alert invalidPayAlrt;
    private Command jokeCmd;
    /**
     * Last values read from the forms. They are overwritten on each attempt, including attempts
     * that fail validation.
     */
    private String voucherNumberVal; 
    private String cardDigitsVal;
    private String cardCv2Val;
    private String cardPoundsVal;
    /**
     * Message for invalidPayAlrt. It must be set before get_invalidPayAlrt is called, since that
     * getter copies it into the alert on every call.
     */
    private String payErrStr;
    //</editor-fold>//GEN-END:|fields|0|

    /**
     * The Todget constructor.
     */
    public Todget() {
        // The first screen is set up and shown here, because startApp is empty.
        initialize();
    }

    //<editor-fold defaultstate="collapsed" desc=" Generated Methods ">//GEN-BEGIN:|methods|0|
    /**
     * Returns an initiliazed instance of MainForm component.
     * @return the initialized component instance
     */
    public Form get_MainForm() {
        if (MainForm == null) {
            // Built once; later calls return the same Form, which commandAction compares by
            // reference.
            MainForm = new Form("Request Balance", new Item[] { get_stringItem1() });
            MainForm.addCommand(get_reqBalance());
            MainForm.addCommand(get_reqAllowances());
            MainForm.addCommand(get_exitCommand2());
            MainForm.addCommand(get_vTopup());
            MainForm.addCommand(get_cardPay());
            MainForm.addCommand(get_jokeCmd());
            // Without this listener the menu commands on MainForm would never reach commandAction.
            MainForm.setCommandListener(this);
        }
        return MainForm;
    }
    //</editor-fold>//GEN-END:|methods|0|

    //<editor-fold defaultstate="collapsed" desc=" Generated Method: initialize ">//GEN-BEGIN:|0-initialize|0|0-preInitialize
    /**
     * Initilizes the application.
     * It is called once from the constructor and shows the main form.
     */
    private void initialize() {//GEN-END:|0-initialize|0|0-postInitialize
        // Shown from the constructor rather than from startApp, so resuming after a pause does not
        // reset the current screen.
        getDisplay().setCurrent(get_MainForm());//GEN-LINE:|0-initialize|1|0-postInitialize
    }//GEN-BEGIN:|0-initialize|2|
    //</editor-fold>//GEN-END:|0-initialize|2|

    /**
     * Returns the display instance of this MIDlet.
     * @return the display instance
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * Exits the MIDlet.
     */
    public void exitMIDlet() {
        // A null displayable asks the device to move this MIDlet to the background before it is
        // destroyed.
        getDisplay().setCurrent(null);
        // notifyDestroyed does not call destroyApp itself, so cleanup is invoked here first;
        // passing true tells the MIDlet it must end.
        destroyApp(true);
        notifyDestroyed();
    }

    //<editor-fold defaultstate="collapsed" desc=" Generated Method: startMIDlet ">//GEN-BEGIN:|3-startMIDlet|0|3-preAction
    /**
     * Performs an action assigned to the Mobile Device - MIDlet Started point.
     */
    public void startApp() {//GEN-END:|3-startMIDlet|0|3-postAction
//GEN-LINE:|3-startMIDlet|1|3-postAction
    }//GEN-BEGIN:|3-startMIDlet|2|
    //</editor-fold>//GEN-END:|3-startMIDlet|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Method: resumeMIDlet ">//GEN-BEGIN:|4-resumeMIDlet|0|4-preAction
    /**
     * Called when the MIDlet is paused.
     */
    public void pauseApp() {//GEN-END:|4-resumeMIDlet|0|4-postAction
//GEN-LINE:|4-resumeMIDlet|1|4-postAction
    }//GEN-BEGIN:|4-resumeMIDlet|2|
    //</editor-fold>//GEN-END:|4-resumeMIDlet|2|

    /**
     * Called when the MIDlet is destroyed.
     * @param unconditional if true, the MIDlet has to be unconditionally terminated
     */
    public void destroyApp(boolean unconditional) {
    }

    //<editor-fold defaultstate="collapsed" desc=" Generated Method: commandAction for MainForm ">//GEN-BEGIN:|36-commandAction|0|36-preAction
    /**
     * Called by a system to indicated that a command has been invoked on a particular displayable.
     * @param command the Command that was invoked
     * @param displayable the Displayable on which the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {//GEN-END:|36-commandAction|0|36-preAction
        // Screens and commands are matched by reference. Each getter must keep returning the
        // instance it first created; a newly built Command would fall through every branch. A
        // field still null never equals the non-null command passed in.
        if (displayable == MainForm) {//GEN-BEGIN:|36-commandAction|1|17-preAction
            if (command == reqAllowances) {//GEN-END:|36-commandAction|1|17-preAction

                reqAllowance();
                // reqAllowance only starts the send, so the alert appears while the message is
                // being sent. After its timeout the display goes on to MainForm.
                getDisplay().setCurrent(get_ReqAllowanceAlrt(),get_MainForm());
                

//GEN-LINE:|36-commandAction|2|17-postAction
            } else if (command == exitCommand2) {//GEN-LINE:|36-commandAction|3|3-preAction
                exitMIDlet();//GEN-LINE:|36-commandAction|4|3-postAction
            } else if (command == reqBalance) {//GEN-LINE:|36-commandAction|5|21-preAction
                reqBalance();
                // Same order as the allowance request: the send is started, then the alert is
                // shown, then MainForm follows.
                getDisplay().setCurrent(get_ReqBalanceAlrt(),get_MainForm());
              
                
//GEN-LINE:|36-commandAction|6|21-postAction
            } else if (command == vTopup) {//GEN-LINE:|36-commandAction|7|33-preAction
                getDisplay().setCurrent(get_VoucherTopupForm());//GEN-LINE:|36-commandAction|8|33-postAction
            } else if (command == cardPay) {//GEN-LINE:|36-commandAction|9|44-preAction
                 getDisplay().setCurrent(get_cardPayForm());//GEN-LINE:|36-commandAction|10|44-postAction
            } else if (command == jokeCmd) {//GEN-LINE:|36-commandAction|11|74-preAction
                reqJoke();
                // The display is already on MainForm, so this keeps it there while the message is
                // sent.
                getDisplay().setCurrent(get_MainForm());//GEN-LINE:|36-commandAction|12|74-postAction
            }//GEN-BEGIN:|36-commandAction|13|86-preAction
        } else if (displayable == VoucherTopupForm) {
            if (command == cancelCommand1) {//GEN-END:|36-commandAction|13|86-preAction
                getDisplay().setCurrent(get_MainForm());//GEN-LINE:|36-commandAction|14|86-postAction
            } else if (command == vTopupOK) {//GEN-LINE:|36-commandAction|15|89-preAction
                voucherTopup();//GEN-LINE:|36-commandAction|16|89-postAction
            } else if (command == itemCommand3) {//GEN-LINE:|36-commandAction|17|104-preAction
//GEN-LINE:|36-commandAction|18|104-postAction
            }//GEN-BEGIN:|36-commandAction|19|97-preAction
        } else if (displayable == cardPayForm) {
            if (command == cardPayOK) {//GEN-END:|36-commandAction|19|97-preAction
                cardPayment();//GEN-LINE:|36-commandAction|20|97-postAction
                
            } else if (command == cancelCommand2) {//GEN-LINE:|36-commandAction|21|106-preAction
                getDisplay().setCurrent(get_MainForm());//GEN-LINE:|36-commandAction|22|106-postAction
            }//GEN-BEGIN:|36-commandAction|23|36-postAction
        }//GEN-END:|36-commandAction|23|36-postAction
    }//GEN-BEGIN:|36-commandAction|24|
    //</editor-fold>//GEN-END:|36-commandAction|24|







    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: exitCommand1 ">//GEN-BEGIN:|2-getter|0|2-preInit
    /**
     * Returns an initiliazed instance of exitCommand1 component.
     * @return the initialized component instance
     */
    public Command get_exitCommand1() {
        if (exitCommand1 == null) {//GEN-END:|2-getter|0|2-preInit
            // exitCommand1 is never added to a screen; MainForm exits through exitCommand2.
            exitCommand1 = new Command("Exit", Command.EXIT, 1);//GEN-LINE:|2-getter|1|2-postInit
        }//GEN-BEGIN:|2-getter|2|
        return exitCommand1;
    }
    //</editor-fold>//GEN-END:|2-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: stringItem1 ">//GEN-BEGIN:|15-getter|0|15-preInit
    /**
     * Returns an initiliazed instance of stringItem1 component.
     * @return the initialized component instance
     */
    public StringItem get_stringItem1() {
        if (stringItem1 == null) {//GEN-END:|15-getter|0|15-preInit
            stringItem1 = new StringItem("Todget - Account Manager", 
"Select the management option from the menu.  You should receive a confirmation response in the form of an SMS.  SMS charges are dependant on your tarrif.");//GEN-LINE:|15-getter|1|15-postInit
        }//GEN-BEGIN:|15-getter|2|
        return stringItem1;
    }
    //</editor-fold>//GEN-END:|15-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: reqBalance ">//GEN-BEGIN:|20-getter|0|20-preInit
    /**
     * Returns an initiliazed instance of reqBalance component.
     * @return the initialized component instance
     */
    public Command get_reqBalance() {
        if (reqBalance == null) {//GEN-END:|20-getter|0|20-preInit
            // Lower priority values mark more important commands. MainForm's own commands use 1 to
            // 5 in the order balance, allowances, voucher top-up, card payment, joke.
            reqBalance = new Command("Req Balance", Command.OK, 1);//GEN-LINE:|20-getter|1|20-postInit
        }//GEN-BEGIN:|20-getter|2|
        return reqBalance;
    }
    //</editor-fold>//GEN-END:|20-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: reqAllowances ">//GEN-BEGIN:|18-getter|0|18-preInit
    /**
     * Returns an initiliazed instance of reqAllowances component.
     * @return the initialized component instance
     */
    public Command get_reqAllowances() {
        if (reqAllowances == null) {//GEN-END:|18-getter|0|18-preInit
            reqAllowances = new Command("Req Allowances", Command.OK, 2);//GEN-LINE:|18-getter|1|18-postInit
        }//GEN-BEGIN:|18-getter|2|
        return reqAllowances;
    }
    //</editor-fold>//GEN-END:|18-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: exitCommand2 ">//GEN-BEGIN:|2-getter|0|2-preInit
    /**
     * Returns an initiliazed instance of exitCommand2 component.
     * @return the initialized component instance
     */
    public Command get_exitCommand2() {
        if (exitCommand2 == null) {//GEN-END:|2-getter|0|2-preInit
            exitCommand2 = new Command("Exit", Command.EXIT, 1);//GEN-LINE:|2-getter|1|2-postInit
        }//GEN-BEGIN:|2-getter|2|
        return exitCommand2;
    }
    //</editor-fold>//GEN-END:|2-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: ReqAllowanceAlrt ">//GEN-BEGIN:|25-getter|0|25-preInit
    /**
     * Returns an initiliazed instance of ReqAllowanceAlrt component.
     * @return the initialized component instance
     */
    public Alert get_ReqAllowanceAlrt() {
        if (ReqAllowanceAlrt == null) {//GEN-END:|25-getter|0|25-preInit
            ReqAllowanceAlrt = new Alert("Requesting...", "Requesting allowance from network", null, AlertType.INFO);//GEN-BEGIN:|25-getter|1|25-postInit
            // Shown for 3000 ms, three seconds, before the display moves on to the screen given
            // with it.
            ReqAllowanceAlrt.setTimeout(3000);//GEN-END:|25-getter|1|25-postInit
        }//GEN-BEGIN:|25-getter|2|
        return ReqAllowanceAlrt;
    }
    //</editor-fold>//GEN-END:|25-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: ReqBalanceAlrt ">//GEN-BEGIN:|29-getter|0|29-preInit
    /**
     * Returns an initiliazed instance of ReqBalanceAlrt component.
     * @return the initialized component instance
     */
    public Alert get_ReqBalanceAlrt() {
        if (ReqBalanceAlrt == null) {//GEN-END:|29-getter|0|29-preInit
            ReqBalanceAlrt = new Alert("Requesting", "Requesting balance from network", null, AlertType.INFO);//GEN-BEGIN:|29-getter|1|29-postInit
            // Same three-second timeout as the allowance alert.
            ReqBalanceAlrt.setTimeout(3000);//GEN-END:|29-getter|1|29-postInit
        }//GEN-BEGIN:|29-getter|2|
        return ReqBalanceAlrt;
    }
    //</editor-fold>//GEN-END:|29-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: vTopup ">//GEN-BEGIN:|32-getter|0|32-preInit
    /**
     * Returns an initiliazed instance of vTopup component.
     * @return the initialized component instance
     */
    public Command get_vTopup() {
        if (vTopup == null) {//GEN-END:|32-getter|0|32-preInit
            vTopup = new Command("Prepay Voucher Topup", Command.OK, 3);//GEN-LINE:|32-getter|1|32-postInit
        }//GEN-BEGIN:|32-getter|2|
        return vTopup;
    }
    //</editor-fold>//GEN-END:|32-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: VoucherTopupForm ">//GEN-BEGIN:|33-getter|0|33-preInit
    /**
     * Returns an initiliazed instance of VoucherTopupForm component.
     * @return the initialized component instance
     */
    public Form get_VoucherTopupForm() {
        if (VoucherTopupForm == null) {//GEN-END:|33-getter|0|33-preInit
            VoucherTopupForm = new Form(null, new Item[] { get_stringItem2(), get_voucherNumber() });//GEN-BEGIN:|33-getter|1|33-postInit
            VoucherTopupForm.addCommand(get_cancelCommand1());
            VoucherTopupForm.addCommand(get_vTopupOK());
            VoucherTopupForm.setCommandListener(this);//GEN-END:|33-getter|1|33-postInit
        }//GEN-BEGIN:|33-getter|2|
        return VoucherTopupForm;
    }
    //</editor-fold>//GEN-END:|33-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: okCommand1 ">//GEN-BEGIN:|39-getter|0|39-preInit
    /**
     * Returns an initiliazed instance of okCommand1 component.
     * @return the initialized component instance
     */
    public Command get_okCommand1() {
        if (okCommand1 == null) {//GEN-END:|39-getter|0|39-preInit
            okCommand1 = new Command("Ok", Command.OK, 1);//GEN-LINE:|39-getter|1|39-postInit
        }//GEN-BEGIN:|39-getter|2|
        return okCommand1;
    }
    //</editor-fold>//GEN-END:|39-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: cancelCommand1 ">//GEN-BEGIN:|41-getter|0|41-preInit
    /**
     * Returns an initiliazed instance of cancelCommand1 component.
     * @return the initialized component instance
     */
    public Command get_cancelCommand1() {
        if (cancelCommand1 == null) {//GEN-END:|41-getter|0|41-preInit
            cancelCommand1 = new Command("Cancel", Command.CANCEL, 1);//GEN-LINE:|41-getter|1|41-postInit
        }//GEN-BEGIN:|41-getter|2|
        return cancelCommand1;
    }
    //</editor-fold>//GEN-END:|41-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: stringItem2 ">//GEN-BEGIN:|58-getter|0|58-preInit
    /**
     * Returns an initiliazed instance of stringItem2 component.
     * @return the initialized component instance
     */
    public StringItem get_stringItem2() {
        if (stringItem2 == null) {//GEN-END:|58-getter|0|58-preInit
            stringItem2 = new StringItem("Prepay Voucher Topup", "");//GEN-LINE:|58-getter|1|58-postInit
        }//GEN-BEGIN:|58-getter|2|
        return stringItem2;
    }
    //</editor-fold>//GEN-END:|58-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: voucherNumber ">//GEN-BEGIN:|59-getter|0|59-preInit
    /**
     * Returns an initiliazed instance of voucherNumber component.
     * @return the initialized component instance
     */
    public TextField get_voucherNumber() {
        if (voucherNumber == null) {//GEN-END:|59-getter|0|59-preInit
            // Maximum size 16 matches the exact length of 16 required by isValidVoucherNumber, so
            // only a completely filled field passes.
            voucherNumber = new TextField("Voucher Number", "", 16, TextField.NUMERIC);//GEN-LINE:|59-getter|1|59-postInit
        }//GEN-BEGIN:|59-getter|2|
        return voucherNumber;
    }
    //</editor-fold>//GEN-END:|59-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: invalidVoucherAlrt ">//GEN-BEGIN:|76-getter|0|76-preInit
    /**
     * Returns an initiliazed instance of invalidVoucherAlrt component.
     * @return the initialized component instance
     */
    public Alert get_invalidVoucherAlrt() {
        if (invalidVoucherAlrt == null) {//GEN-END:|76-getter|0|76-preInit
            invalidVoucherAlrt = new Alert("Invalid Voucher Number", "Voucher number should be 16 digits long", null, AlertType.ERROR);//GEN-BEGIN:|76-getter|1|76-postInit
            // Three seconds, after which the voucher form returns.
            invalidVoucherAlrt.setTimeout(3000);//GEN-END:|76-getter|1|76-postInit
        }//GEN-BEGIN:|76-getter|2|
        return invalidVoucherAlrt;
    }
    //</editor-fold>//GEN-END:|76-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: okCommand2 ">//GEN-BEGIN:|79-getter|0|79-preInit
    /**
     * Returns an initiliazed instance of okCommand2 component.
     * @return the initialized component instance
     */
    public Command get_okCommand2() {
        if (okCommand2 == null) {//GEN-END:|79-getter|0|79-preInit
            okCommand2 = new Command("Ok", Command.OK, 1);//GEN-LINE:|79-getter|1|79-postInit
        }//GEN-BEGIN:|79-getter|2|
        return okCommand2;
    }
    //</editor-fold>//GEN-END:|79-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: vTopupOK ">//GEN-BEGIN:|92-getter|0|92-preInit
    /**
     * Returns an initiliazed instance of vTopupOK component.
     * @return the initialized component instance
     */
    public Command get_vTopupOK() {
        if (vTopupOK == null) {//GEN-END:|92-getter|0|92-preInit
            // SCREEN type, unlike the OK type used for cardPayOK; commandAction distinguishes them
            // only by reference.
            vTopupOK = new Command("Ok", Command.SCREEN, 1);//GEN-LINE:|92-getter|1|92-postInit
        }//GEN-BEGIN:|92-getter|2|
        return vTopupOK;
    }
    //</editor-fold>//GEN-END:|92-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: vTopupScr ">//GEN-BEGIN:|95-getter|0|95-preInit
    /**
     * Returns an initiliazed instance of vTopupScr component.
     * @return the initialized component instance
     */
    public Command get_vTopupScr() {
        if (vTopupScr == null) {//GEN-END:|95-getter|0|95-preInit
            vTopupScr = new Command("Screen", Command.SCREEN, 1);//GEN-LINE:|95-getter|1|95-postInit
        }//GEN-BEGIN:|95-getter|2|
        return vTopupScr;
    }
    //</editor-fold>//GEN-END:|95-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: screenCommand2 ">//GEN-BEGIN:|100-getter|0|100-preInit
    /**
     * Returns an initiliazed instance of screenCommand2 component.
     * @return the initialized component instance
     */
    public Command get_screenCommand2() {
        if (screenCommand2 == null) {//GEN-END:|100-getter|0|100-preInit
            screenCommand2 = new Command("Screen", Command.SCREEN, 1);//GEN-LINE:|100-getter|1|100-postInit
        }//GEN-BEGIN:|100-getter|2|
        return screenCommand2;
    }
    //</editor-fold>//GEN-END:|100-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: screenCommand1 ">//GEN-BEGIN:|103-getter|0|103-preInit
    /**
     * Returns an initiliazed instance of screenCommand1 component.
     * @return the initialized component instance
     */
    public Command get_screenCommand1() {
        if (screenCommand1 == null) {//GEN-END:|103-getter|0|103-preInit
            screenCommand1 = new Command("Screen", Command.SCREEN, 1);//GEN-LINE:|103-getter|1|103-postInit
        }//GEN-BEGIN:|103-getter|2|
        return screenCommand1;
    }
    //</editor-fold>//GEN-END:|103-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: itemCommand1 ">//GEN-BEGIN:|108-getter|0|108-preInit
    /**
     * Returns an initiliazed instance of itemCommand1 component.
     * @return the initialized component instance
     */
    public Command get_itemCommand1() {
        if (itemCommand1 == null) {//GEN-END:|108-getter|0|108-preInit
            itemCommand1 = new Command("Item", Command.ITEM, 1);//GEN-LINE:|108-getter|1|108-postInit
        }//GEN-BEGIN:|108-getter|2|
        return itemCommand1;
    }
    //</editor-fold>//GEN-END:|108-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: itemCommand2 ">//GEN-BEGIN:|110-getter|0|110-preInit
    /**
     * Returns an initiliazed instance of itemCommand2 component.
     * @return the initialized component instance
     */
    public Command get_itemCommand2() {
        if (itemCommand2 == null) {//GEN-END:|110-getter|0|110-preInit
            itemCommand2 = new Command("Item", Command.ITEM, 1);//GEN-LINE:|110-getter|1|110-postInit
        }//GEN-BEGIN:|110-getter|2|
        return itemCommand2;
    }
    //</editor-fold>//GEN-END:|110-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: itemCommand3 ">//GEN-BEGIN:|104-getter|0|104-preInit
    /**
     * Returns an initiliazed instance of itemCommand3 component.
     * @return the initialized component instance
     */
    public Command get_itemCommand3() {
        if (itemCommand3 == null) {//GEN-END:|104-getter|0|104-preInit
            itemCommand3 = new Command("Item", Command.ITEM, 1);//GEN-LINE:|104-getter|1|104-postInit
        }//GEN-BEGIN:|104-getter|2|
        return itemCommand3;
    }
    //</editor-fold>//GEN-END:|104-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: cardPayForm ">//GEN-BEGIN:|87-getter|0|87-preInit
    /**
     * Returns an initiliazed instance of cardPayForm component.
     * @return the initialized component instance
     */
    public Form get_cardPayForm() {
        if (cardPayForm == null) {//GEN-END:|87-getter|0|87-preInit
            cardPayForm = new Form(null, new Item[] { get_stringItem3(), get_cardDigits(), get_cardPounds(), get_cardCv2() });//GEN-BEGIN:|87-getter|1|87-postInit
            cardPayForm.addCommand(get_cancelCommand2());
            cardPayForm.addCommand(get_cardPayOK());
            cardPayForm.setCommandListener(this);//GEN-END:|87-getter|1|87-postInit
            // The amounts are appended inside the null check, so they are added exactly once;
            // appending on every call would duplicate them. The first entry appended to an
            // EXCLUSIVE group, "5", becomes the selected one.
            get_cardPounds().append("5",null);
            get_cardPounds().append("10",null);
            get_cardPounds().append("15",null);
            get_cardPounds().append("20",null);
        }//GEN-BEGIN:|87-getter|2|
        return cardPayForm;
    }
    //</editor-fold>//GEN-END:|87-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: cancelCommand2 ">//GEN-BEGIN:|88-getter|0|88-preInit
    /**
     * Returns an initiliazed instance of cancelCommand2 component.
     * @return the initialized component instance
     */
    public Command get_cancelCommand2() {
        if (cancelCommand2 == null) {//GEN-END:|88-getter|0|88-preInit
            cancelCommand2 = new Command("Cancel", Command.CANCEL, 1);//GEN-LINE:|88-getter|1|88-postInit
        }//GEN-BEGIN:|88-getter|2|
        return cancelCommand2;
    }
    //</editor-fold>//GEN-END:|88-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: cardPayOK ">//GEN-BEGIN:|91-getter|0|91-preInit
    /**
     * Returns an initiliazed instance of cardPayOK component.
     * @return the initialized component instance
     */
    public Command get_cardPayOK() {
        if (cardPayOK == null) {//GEN-END:|91-getter|0|91-preInit
            cardPayOK = new Command("Ok", Command.OK, 1);//GEN-LINE:|91-getter|1|91-postInit
        }//GEN-BEGIN:|91-getter|2|
        return cardPayOK;
    }
    //</editor-fold>//GEN-END:|91-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: cardPay ">//GEN-BEGIN:|43-getter|0|43-preInit
    /**
     * Returns an initiliazed instance of cardPay component.
     * @return the initialized component instance
     */
    public Command get_cardPay() {
        if (cardPay == null) {//GEN-END:|43-getter|0|43-preInit
            cardPay = new Command("Card Payment", Command.OK, 4);//GEN-LINE:|43-getter|1|43-postInit
        }//GEN-BEGIN:|43-getter|2|
        return cardPay;
    }
    //</editor-fold>//GEN-END:|43-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: stringItem3 ">//GEN-BEGIN:|45-getter|0|45-preInit
    /**
     * Returns an initiliazed instance of stringItem3 component.
     * @return the initialized component instance
     */
    public StringItem get_stringItem3() {
        if (stringItem3 == null) {//GEN-END:|45-getter|0|45-preInit
            stringItem3 = new StringItem("Credit/Debit Card Topup/Payment", "");//GEN-LINE:|45-getter|1|45-postInit
        }//GEN-BEGIN:|45-getter|2|
        return stringItem3;
    }
    //</editor-fold>//GEN-END:|45-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: cardDigits ">//GEN-BEGIN:|46-getter|0|46-preInit
    /**
     * Returns an initiliazed instance of cardDigits component.
     * @return the initialized component instance
     */
    public TextField get_cardDigits() {
        if (cardDigits == null) {//GEN-END:|46-getter|0|46-preInit
            // Maximum size 4 matches the exact length of 4 required by isValidCardNum.
            cardDigits = new TextField("Last 4 digits of card", "", 4, TextField.NUMERIC);//GEN-LINE:|46-getter|1|46-postInit
        }//GEN-BEGIN:|46-getter|2|
        return cardDigits;
    }
    //</editor-fold>//GEN-END:|46-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: cardCv2 ">//GEN-BEGIN:|48-getter|0|48-preInit
    /**
     * Returns an initiliazed instance of cardCv2 component.
     * @return the initialized component instance
     */
    public TextField get_cardCv2() {
        if (cardCv2 == null) {//GEN-END:|48-getter|0|48-preInit
            // Maximum size 4, while isValidCv2 requires at least 3, so 3 or 4 digits pass.
            cardCv2 = new TextField("CV2", "", 4, TextField.NUMERIC);//GEN-LINE:|48-getter|1|48-postInit
        }//GEN-BEGIN:|48-getter|2|
        return cardCv2;
    }
    //</editor-fold>//GEN-END:|48-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: cardPounds ">//GEN-BEGIN:|50-getter|0|50-preInit
    /**
     * Returns an initiliazed instance of cardPounds component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_cardPounds() {
        if (cardPounds == null) {//GEN-END:|50-getter|0|50-preInit
            // Created with no entries; get_cardPayForm appends the four amounts.
            cardPounds = new ChoiceGroup("Amount (£)", Choice.EXCLUSIVE, new String[] {  }, new Image[] {  });//GEN-BEGIN:|50-getter|1|50-postInit
            cardPounds.setSelectedFlags(new boolean[] {  });//GEN-END:|50-getter|1|50-postInit
        }//GEN-BEGIN:|50-getter|2|
        return cardPounds;
    }
    //</editor-fold>//GEN-END:|50-getter|2|

    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: invalidPayAlrt ">//GEN-BEGIN:|53-getter|0|53-preInit
    /**
     * Returns an initiliazed instance of invalidPayAlrt component.
     * @return the initialized component instance
     */
    public Alert get_invalidPayAlrt() {
        if (invalidPayAlrt == null) {//GEN-END:|53-getter|0|53-preInit
            invalidPayAlrt = new Alert("Invalid Details", "", null, AlertType.ERROR);//GEN-BEGIN:|53-getter|1|53-postInit
            // Three seconds, after which cardPayForm returns.
            invalidPayAlrt.setTimeout(3000);//GEN-END:|53-getter|1|53-postInit
        }//GEN-BEGIN:|53-getter|2|
        // refresh the message on every call so the latest error is shown
        invalidPayAlrt.setString(payErrStr);
        return invalidPayAlrt;
    }
    //</editor-fold>//GEN-END:|53-getter|2|

















    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: jokeCmd ">//GEN-BEGIN:|75-getter|0|75-preInit
    /**
     * Returns an initiliazed instance of jokeCmd component.
     * @return the initialized component instance
     */
    public Command get_jokeCmd() {
        if (jokeCmd == null) {//GEN-END:|75-getter|0|75-preInit
            jokeCmd = new Command("Get a joke", Command.OK, 5);//GEN-LINE:|75-getter|1|75-postInit
        }//GEN-BEGIN:|75-getter|2|
        return jokeCmd;
    }
    //</editor-fold>//GEN-END:|75-getter|2|


    
    public void reqAllowance(){
        // The confirmation comes back as an SMS, as stringItem1 tells the user, so nothing is read
        // back here.
        String txtCommand = "all";
        String destAddress = "150";
        sendSms(txtCommand,destAddress);
    }
    
    public void reqBalance() {
        // Same destination as the allowance request; only the command text differs.
        String txtCommand = "bal";
        String destAddress = "150";
        sendSms(txtCommand,destAddress);
    }
    
    public void reqJoke(){
        
        
        // Unlike the other requests, this goes to a different destination.
        String txtCommand = "joke";
        String destAddress = "627";
        
        sendSms(txtCommand,destAddress);
    }
    
    public void voucherTopup(){
        
        // Read directly from the field. This runs only from a command on VoucherTopupForm, whose
        // construction created voucherNumber.
        voucherNumberVal = voucherNumber.getString();
        
        if(!isValidVoucherNumber(voucherNumberVal)){
            // With no next displayable given, the alert returns to the screen that was current,
            // the voucher form, so the entered number stays for correction.
            getDisplay().setCurrent(get_invalidVoucherAlrt());
            return;
        }
        
        // Example: a 16-digit voucher gives a 19-character payload, "vo " followed by the 16
        // digits.
        String txtCommand = "vo " + voucherNumberVal;
        // Voucher top-ups go to the same destination as balance and allowance requests.
        String destAddress = "150";
        
        sendSms(txtCommand,destAddress);
        // MainForm is shown while the message is sent; a failed send alerts over it.
        getDisplay().setCurrent(get_MainForm());
    }
        
    
    
    
    public void cardPayment(){
        
        // The fields are read directly, not through their getters. This is only reached from
        // cardPayForm's OK command, and by then building that form has created all three.
        cardDigitsVal = cardDigits.getString();
        // In a non-empty EXCLUSIVE group the platform keeps exactly one entry selected. Since the
        // four amounts are appended when the form is built, the index is valid here.
        cardPoundsVal = cardPounds.getString(cardPounds.getSelectedIndex());
        cardCv2Val = cardCv2.getString();
        
        // The card digits are checked before the CV2, so when both are wrong the card-number
        // message is the one shown.
        if(!isValidCardNum(cardDigitsVal)){
            payErrStr = "You must specify the last 4 digits of you card number.";
            // The alert returns to cardPayForm afterwards, keeping the entered details. payErrStr
            // is set just before the call because get_invalidPayAlrt copies it into the alert.
            getDisplay().setCurrent(get_invalidPayAlrt());
            return;
        }
    
        if(!isValidCv2(cardCv2Val)){
            payErrStr = "You must specify the 3 or 4 digit security number on the back of your card";
            getDisplay().setCurrent(get_invalidPayAlrt());
            return;
        }
        
        // Example: last digits "1234", amount "10" and CV2 "123" give "cr 1234 10.00 123". Amounts
        // are whole pounds taken from cardPounds, so ".00" is fixed text.
        String txtCommand = "cr " + cardDigitsVal + " " + cardPoundsVal + ".00 " +  cardCv2Val;
        // Card payments use the same destination as the other account commands.
        String destAddress = "150";
        
        sendSms(txtCommand,destAddress);   
        // Reached only when both checks pass. The display goes back to MainForm while the
        // message is sent; a failed send alerts over it.
        getDisplay().setCurrent(get_MainForm());
    }
    
    
    
    

    
     public void sendSms(final String txtCommand, final String destAddress){
        // Sending blocks, for instance while the phone asks the user whether Todget may send,
        // so it runs on a thread of its own and the command that asked for it returns at once.
        new Thread(new Runnable() {
            /**
             * Sends the message, tells the user if it could not be sent, and closes the connection.
             */
            public void run() {
                // The destination address
                String address = "sms://" + destAddress;
                // The message connection
                MessageConnection smsconn = null;
                try {
                    // Open the message connection for sending
                    smsconn = (MessageConnection)Connector.open(address);
                    // Create the message
                    TextMessage txtmessage = (TextMessage)smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
                    // Set the destination address
                    txtmessage.setAddress(address);
                    // Set the payload data of the message
                    txtmessage.setPayloadText(txtCommand);
                    // This is a blocking call and sends the message
                    smsconn.send(txtmessage); 
                // If something goes wrong
                } catch (Throwable t) {
                    // Catching Throwable also covers unchecked platform errors such as a SecurityException
                    // when sending is refused, so those end here too.
                    System.out.println("Send caught: ");
                    t.printStackTrace();
                    getDisplay().setCurrent(new Alert("Send Failed", "The message could not be sent",
                            null, AlertType.ERROR), get_MainForm());
                } 
                // Close the connection
                if(smsconn != null) 
                    try {
                        // Reached after success and after a caught failure alike, because the catch above
                        // does not return.
                        smsconn.close();
                    } catch (IOException ioe) {
                        System.out.println("Closing connection caught: ");
                        ioe.printStackTrace();
                    }
            }
        }).start();
    }//end sendSMS
    
    private static boolean isValidVoucherNumber(String number){
        // Only the length is checked; which characters can be entered is governed by the field's
        // NUMERIC constraint. An empty field has length 0 and fails.
        if (number.length() != 16) {
            return false;
        }
        return true;        
    }
    
    private static boolean isValidCardNum(String number){
        // Exactly 4 characters are required; an empty field fails.
        if (number.length() != 4) {
            return false;
        }
        return true;        
    }
    
    private static boolean isValidCv2(String number){
        // At least 3 characters are required. Combined with the field's maximum of 4, only lengths
        // 3 and 4 pass, and an empty field fails.
        if (number.length() < 3) {
            return false;
        }
        return true;        
    }
    
    
    
    
    
}//End Class
