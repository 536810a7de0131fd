/*
 * Holds one in-app text block: its text, font color as a string, float font size and alignment,
 * exposed through getters with no setters.
 */
package com.norrovio.lib.push.inapp.content;

import com.norrovio.lib.push.inapp.components.TextAlign;

public class TextContent {

    private String text;
    private String fontColor;
    private float fontSize;
    private TextAlign align;

    public String getText() {
        return text;
    }

    public String getFontColor() {
        return fontColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    public TextAlign getAlign() {
        return align;
    }
}
