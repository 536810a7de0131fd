/*
 * Answers phone-or-tablet and orientation questions from the resources' configuration, measured in
 * dp, and reads the default display's width in pixels.
 */
package utils

import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Screen facts the micro survey layouts adapt to.
 */
object ResourceUtils {

    /**
     * The one threshold for both checks: isTablet compares it with the smallest width, and
     * isTabletOrMoreThanMin also compares it with the current width.
     */
    private const val MIN_WIDE_SCREEN_DP = 600

    @JvmStatic
    fun isLandscape(resources: Resources): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * The smallest width does not change with rotation, so a 400x700 dp phone stays a phone in
     * landscape, although its 700 dp current width passes isTabletOrMoreThanMin.
     */
    @JvmStatic
    fun isTablet(resources: Resources): Boolean =
        resources.configuration.smallestScreenWidthDp >= MIN_WIDE_SCREEN_DP

    /**
     * A tablet, or a phone whose current width reaches a tablet's.
     */
    @JvmStatic
    fun isTabletOrMoreThanMin(resources: Resources): Boolean =
        isTablet(resources) || resources.configuration.screenWidthDp >= MIN_WIDE_SCREEN_DP

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getScreenWidth(windowManager: WindowManager): Int {
        // The result is in pixels, not dp.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }
}
