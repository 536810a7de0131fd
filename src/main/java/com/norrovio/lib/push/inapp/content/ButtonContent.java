/*
 * One in-app button as read from JSON: id, text content, color, shape number, action and the
 * action's content. It has no setters or constructor, so the JSON mapping fills the fields.
 */
package com.norrovio.lib.push.inapp.content;

import com.norrovio.lib.push.inapp.components.ButtonAction;

public class ButtonContent {

    private String id;
    private TextContent content;
    private String color;
    private int shape;
    private ButtonAction action;
    private String actionContent;

    public String getId() {
        return id;
    }

    public TextContent getContent() {
        return content;
    }

    public String getColor() {
        return color;
    }

    public int getShape() {
        return shape;
    }

    public ButtonAction getAction() {
        return action;
    }

    public String getActionContent() {
        return actionContent;
    }
}
