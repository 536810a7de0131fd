/*
 * Builds themed drawables for survey answer controls from a color scheme. The selection drawable
 * is a resource chosen by selection type and recolored with the scheme's answer color. The ripple
 * draws the answer color at pressed-state opacity, and its mask comes from createMaskDrawable, so
 * both use that same derived color.
 */
package survey.style

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeCompat

import app.checkbox.ColorOpacity

import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

import androidx.core.content.ContextCompat

import androidx.core.graphics.BlendModeColorFilterCompat

internal object ColorSchemeDrawables {
    fun createSelectionDrawable(
        context: Context,
        colorScheme: MicroColorScheme,
        selectionType: MicroTalsanoSelectionType
    ): Drawable? {
        // This returns null when the resource cannot be loaded, and apply then never runs.
        return ContextCompat.getDrawable(context, selectionType.drawableRes)?.apply {
            // SRC_ATOP keeps the drawable's alpha shape but replaces its colors with the answer
            // color.
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorScheme.answer, BlendModeCompat.SRC_ATOP)
        }
    }

    fun createMaskDrawable(@ColorInt maskColor: Int): Drawable {
        return GradientDrawable().apply {
            // The oval mask limits the ripple to a circle inside the view bounds.
            shape = GradientDrawable.OVAL
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(maskColor, BlendModeCompat.SRC_ATOP)
        }
    }

    fun createRippleDrawable(colorScheme: MicroColorScheme): RippleDrawable {
        // The answer color is combined with the pressed-state opacity value before use.
        val rippleColor = ColorOpacity.withOpacity(colorScheme.answer, MicroColorControlOpacity.Pressed.opacityValue)
        // With null content, the drawable shows nothing at rest and draws only the masked ripple
        // on press.
        return RippleDrawable(
            ColorStateList.valueOf(rippleColor),
            null,
            createMaskDrawable(rippleColor)
        )
    }

}
