package pl.melnolia.saggitarius.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.browser.customtabs.CustomTabsIntent;

import pl.melnolia.saggitarius.constructor.SaggitariusAdvert;
import pl.melnolia.saggitarius.listener.AdEventListener;

/**
 * Static helpers for advert layout, sizing, opening links in a custom tab and showing
 * interstitials; holds no state.
 */
public class SaggitariusHelpers {

    /**
     * Disables touch and clicking on the advert and all of its child views
     */
    public static void disableAdvertClicking(View layout) {
        if (layout == null) {
            return;
        }
        // Consuming every touch on the root stops gestures even where a disabled child would not
        // block them.
        layout.setOnTouchListener((v, event) -> true);
        disableViewClicking(layout);
    }

    /**
     * Recursively disables the view and every descendant, depth first; a leaf view ends the
     * recursion.
     */
    private static void disableViewClicking(View view) {
        view.setEnabled(false);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int idx = 0; idx < viewGroup.getChildCount(); idx++) {
                disableViewClicking(viewGroup.getChildAt(idx));
            }
        }
    }

    /**
     * Returns advert height regarding of proportion
     * @param screenSize screen size
     * @param proportion "fill" or a number (decimal point or comma) by which the screen width is multiplied
     * @return -2 if unable to calculate, -1 if max (aspect fill or scaled height not smaller than screen height) and other numbers - scaled height values
     */
    public static int getAdvertHeightBasedOnProportion(Point screenSize, String proportion) {
        // Throws NullPointerException when screenSize or proportion is null; callers must pass
        // both.
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        // The comparison is case sensitive, so "Fill" falls through and returns -2.
        if(proportion.equals("fill")) {
            return -1;
        }

        // Accepts a decimal comma, so "0,5" and "0.5" give the same result.
        String proportion_corrected = proportion.replace(',', '.');
        if(isNumeric(proportion_corrected)) {
            // Example: width 1080 with proportion "0.5" gives 540; if the screen height were 540
            // or less, -1 would be returned instead.
            if (screenWidth * Float.valueOf(proportion_corrected) < screenHeight)
                return (int) (screenWidth * Float.valueOf(proportion_corrected));
            else
                return -1;
        }

        return -2;
    }

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Allows an optional leading minus and digits on both sides of the dot, so ".5", "5." and
     * "1e3" are rejected and a negative proportion returns a negative height.
     */
    public static boolean isNumeric(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Opens the url in a custom tab as a new task; any failure, such as no activity handling the
     * intent, is swallowed silently.
     */
    public static void openChromeTabActivity(Context context, String url) {
        try {
            final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.e(false);
            builder.b();
            final CustomTabsIntent chromeTabIntent = builder.a();
            final Intent intent = chromeTabIntent.a_4;
            final Uri uri = Uri.parse(url);
            intent.setData(uri);
            // NEW_TASK lets a non-activity context start the tab; CLEAR_TASK clears any existing
            // task the tab joins.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Displays interstitial advert
     * @param activity activity to find content view
     * @param zoneName zone name
     */
    public static void showInterstitial(Activity activity, SaggitariusAdvert advert, String zoneName) {
        // Does nothing when the activity or its content view is missing, so no listener is ever
        // notified in that case.
        if (activity != null) {
            ViewGroup decorView = activity.findViewById(android.R.id.content);
            if (decorView != null)
                advert.showAdvert(zoneName, decorView, null);
        }
    }

    /**
     * Displays interstitial advert
     * @param activity activity to find content view
     * @param zoneName zone name
     */
    public static void showInterstitial(Activity activity, SaggitariusAdvert advert, String zoneName, AdEventListener listener) {
        // Same as the overload above, but passes the listener through to the advert.
        if (activity != null) {
            ViewGroup decorView = activity.findViewById(android.R.id.content);
            if (decorView != null)
                advert.showAdvert(zoneName, decorView, listener);
        }
    }
}
