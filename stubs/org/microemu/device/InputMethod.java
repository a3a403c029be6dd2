/*
 * Stand-in for the emulator's org.microemu.device.InputMethod (microemu-midp 2.0.4), not part of
 * Todget. The emulator's own class checks NUMERIC text by reading it as an int, so it refuses
 * more than ten digits, while a phone's NUMERIC field takes any run of numerals; Todget's voucher
 * field needs 16. This one stands ahead of microemu-midp on the classpath and checks the text as
 * MIDP 2.0 describes each constraint; the rest keeps the listener, input mode and size it is given.
 */
package org.microemu.device;

import javax.microedition.lcdui.TextField;

/**
 * The device's text input: the field it types into, its input mode and the checks on its text.
 */
public abstract class InputMethod {

    public static final int INPUT_NONE = 0;
    public static final int INPUT_123 = 1;
    public static final int INPUT_ABC_UPPER = 2;
    public static final int INPUT_ABC_LOWER = 3;

    private int inputMode = INPUT_NONE;
    protected InputMethodListener inputMethodListener;
    protected int maxSize;

    /**
     * Releases what the input method holds.
     */
    public abstract void dispose();

    /**
     * Returns the game action of a key.
     * @param keyCode the key code
     * @return the game action
     */
    public abstract int getGameAction(int keyCode);

    /**
     * Returns the key code of a game action.
     * @param gameAction the game action
     * @return the key code
     */
    public abstract int getKeyCode(int gameAction);

    /**
     * Returns the name of a key.
     * @param keyCode the key code
     * @return the key's name
     */
    public abstract String getKeyName(int keyCode) throws IllegalArgumentException;

    /**
     * Stops typing into a field, if it is the one typed into now.
     * @param listener the field
     */
    public void removeInputMethodListener(InputMethodListener listener) {
        if (listener == inputMethodListener) {
            inputMethodListener = null;
            setInputMode(INPUT_NONE);
        }
    }

    /**
     * Types into a field from now on: digits for number fields, letters for the others.
     * @param listener the field
     */
    public void setInputMethodListener(InputMethodListener listener) {
        inputMethodListener = listener;
        int constraint = listener.getConstraints() & TextField.CONSTRAINT_MASK;
        if (constraint == TextField.NUMERIC || constraint == TextField.PHONENUMBER
                || constraint == TextField.DECIMAL) {
            setInputMode(INPUT_123);
        } else {
            setInputMode(INPUT_ABC_LOWER);
        }
    }

    /**
     * Returns the input mode.
     * @return one of the INPUT_ constants
     */
    public int getInputMode() {
        return inputMode;
    }

    /**
     * Sets the input mode.
     * @param inputMode one of the INPUT_ constants
     */
    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    /**
     * Sets how many characters the field takes.
     * @param maxSize the field's maximum size
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Tells whether a text, whole or being typed, meets a field's constraint: NUMERIC takes an
     * optional minus sign and numerals, DECIMAL also one decimal point; the others take any text.
     * @param text the text
     * @param constraints the field's constraints
     * @return true when the text is allowed
     */
    public static boolean validate(String text, int constraints) {
        int constraint = constraints & TextField.CONSTRAINT_MASK;
        if (text == null || (constraint != TextField.NUMERIC && constraint != TextField.DECIMAL)) {
            return true;
        }
        boolean pointTaken = constraint == TextField.NUMERIC;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.' && !pointTaken) {
                pointTaken = true;
            } else if (!(c >= '0' && c <= '9') && !(c == '-' && i == 0)) {
                return false;
            }
        }
        return true;
    }
}
