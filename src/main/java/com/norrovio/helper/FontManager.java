/*
 * Loads a Typeface from a file path in the app's assets and applies a given Typeface to a
 * TextView, so its text draws as icon glyphs.
 */
package com.norrovio.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Icon font from the app's assets.
 */
public class FontManager {

    public static Typeface getTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }

    public static void markAsIconContainer(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }
}
