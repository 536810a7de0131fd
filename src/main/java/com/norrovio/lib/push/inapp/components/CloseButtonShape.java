package com.norrovio.lib.push.inapp.components;

import com.norrovio.lib.R;

/**
 * The close button's glyph, a string resource drawn in the icon font.
 */
public enum CloseButtonShape {
    CROSS(R.string.am_close_cross),
    CIRCLE(R.string.am_close_circle);

    private final int resourceId;

    CloseButtonShape(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
