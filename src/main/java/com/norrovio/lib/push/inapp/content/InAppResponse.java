/*
 * Root of the in-app JSON, split into structure, content and buttons, each filled by Gson.
 */
package com.norrovio.lib.push.inapp.content;

import com.google.gson.annotations.SerializedName;

/**
 * The in-app message as the "inAppContent" JSON describes it.
 */
public class InAppResponse {

    private InAppStructure structure;
    private InAppContent content;
    /**
     * Gson reads this field from the JSON key "buttons", not "buttonsOption".
     */
    @SerializedName("buttons")
    private ButtonsOption buttonsOption;

    public InAppStructure getStructure() {
        return structure;
    }

    public InAppContent getContent() {
        return content;
    }

    public ButtonsOption getButtonsOption() {
        return buttonsOption;
    }
}
