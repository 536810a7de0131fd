/*
 * Screen placement of an in-app, with its Gravity value. FULLSCREEN shares CENTER's gravity, so
 * gravity alone cannot tell them apart.
 */
package com.norrovio.lib.push.inapp.components;

import android.view.Gravity;

public enum InAppPosition {
    TOP(Gravity.TOP),
    CENTER(Gravity.CENTER),
    BOTTOM(Gravity.BOTTOM),
    FULLSCREEN(Gravity.CENTER);

    private final int gravity;

    InAppPosition(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
