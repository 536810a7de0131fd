package app.checkbox

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * Colour helpers of the survey themes: a colour at an opacity (0 to 1) and a readable text colour
 * on a background.
 */
object ColorOpacity {

    @JvmStatic
    fun withOpacity(color: Int, opacity: Float): Int =
        ColorUtils.setAlphaComponent(color, (Color.alpha(color) * opacity).toInt())

    @JvmStatic
    fun applyOpacity(color: Int, opacity: Float): Int = withOpacity(color, opacity)

    @JvmStatic
    fun getColorWithOpacity(color: Int, opacity: Float): Int = withOpacity(color, opacity)

    /**
     * The text colour for a control filled with this colour.
     */
    @JvmStatic
    fun getColor(color: Int): Int = textColorFor(color)

    @JvmStatic
    fun textColorFor(background: Int): Int = contrastColor(background)

    @JvmStatic
    fun contrastColor(background: Int): Int =
        if (ColorUtils.calculateLuminance(background) > 0.5) Color.BLACK else Color.WHITE
}
