/*
 * Layout settings of an in-app: format, position, message color and shape, button layout and
 * transparency.
 */
package com.norrovio.lib.push.inapp.content;

import com.norrovio.lib.push.inapp.components.InAppButton;
import com.norrovio.lib.push.inapp.components.InAppFormat;
import com.norrovio.lib.push.inapp.components.InAppPosition;

public class InAppStructure {

    private InAppFormat format;
    private InAppPosition position;
    private String messageColor;
    /**
     * The boxed Integer and Float stay null when the JSON omits them, so callers must handle a
     * missing shape or transparency.
     */
    private Integer messageShape;
    private InAppButton button;
    private Float transparent;

    public InAppFormat getFormat() {
        return format;
    }

    public InAppPosition getPosition() {
        return position;
    }

    public String getMessageColor() {
        return messageColor;
    }

    public Integer getMessageShape() {
        return messageShape;
    }

    public InAppButton getButton() {
        return button;
    }

    public Float getTransparent() {
        return transparent;
    }
}
