/*
 * The in-app close button's id, color and shape, where the shape enum supplies the glyph's string
 * resource.
 */
package com.norrovio.lib.push.inapp.content;

import com.norrovio.lib.push.inapp.components.CloseButtonShape;

public class CloseButton {

    private String id;
    private String color;
    private CloseButtonShape shape;

    public String getId() {
        return id;
    }

    public String getColor() {
        return color;
    }

    public CloseButtonShape getShape() {
        return shape;
    }
}
