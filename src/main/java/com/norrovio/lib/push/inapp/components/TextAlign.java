/*
 * Text alignment mapped to Gravity. START and END follow layout direction, so LEFT lands on the
 * right in right-to-left layouts.
 */
package com.norrovio.lib.push.inapp.components;

import android.view.Gravity;

public enum TextAlign {
    LEFT(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL),
    RIGHT(Gravity.END);

    private final int gravity;

    TextAlign(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
