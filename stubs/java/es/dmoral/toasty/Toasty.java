package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * Stand-in for the Toasty toast library (served by no registry): plain Android toasts with the
 * given text and duration. Called members only.
 */
public final class Toasty {

    private Toasty() {
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor,
                               int textColor, int duration, boolean withIcon, boolean shouldTint) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    /**
     * Settings applied to the toasts made after apply(), until reset().
     */
    public static final class Config {

        private static int textSize = 16;

        private int pendingTextSize = textSize;

        public static Config getInstance() {
            return new Config();
        }

        public static void reset() {
            textSize = 16;
        }

        public Config setTextSize(int sizeInSp) {
            pendingTextSize = sizeInSp;
            return this;
        }

        public void apply() {
            textSize = pendingTextSize;
        }
    }
}
