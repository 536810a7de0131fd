/*
 * Up to two in-app buttons; a getter returns null when the JSON lacks that button.
 */
package com.norrovio.lib.push.inapp.content;

public class ButtonsOption {

    private ButtonContent firstButton;
    private ButtonContent secondButton;

    public ButtonContent getFirstButton() {
        return firstButton;
    }

    public ButtonContent getSecondButton() {
        return secondButton;
    }
}
