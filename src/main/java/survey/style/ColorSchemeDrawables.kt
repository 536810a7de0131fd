package survey.style

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeCompat

import colors.OpacityColors

import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

import content.ContextDrawables

import graphics.ColorFilterUtils

internal object ColorSchemeDrawables {
    fun createSelectionDrawable(
        context: Context,
        colorScheme: MicroColorScheme,
        selectionType: MicroTalsanoSelectionType
    ): Drawable? {
        // A null drawable is returned as null, with no filter applied.
        return ContextDrawables.getDrawable(context, selectionType.drawableRes)?.apply {
            // SRC_ATOP recolors only the drawable's painted pixels, so its shape and transparency
            // are kept.
            colorFilter = ColorFilterUtils.createColorFilter(colorScheme.answer, BlendModeCompat.SRC_ATOP)
        }
    }

    fun createMaskDrawable(@ColorInt maskColor: Int): Drawable {
        return GradientDrawable().apply {
            // An oval mask keeps the ripple inside a circle.
            shape = GradientDrawable.OVAL
            colorFilter = ColorFilterUtils.createColorFilter(maskColor, BlendModeCompat.SRC_ATOP)
        }
    }

    fun createRippleDrawable(colorScheme: MicroColorScheme): RippleDrawable {
        // The ripple takes the answer color at pressed opacity, and the mask is tinted with that
        // same color.
        val rippleColor = OpacityColors.withOpacity(colorScheme.answer, MicroColorControlOpacity.Pressed.opacityValue)
        // Content is null, so the ripple draws only within the mask.
        return RippleDrawable(
            ColorStateList.valueOf(rippleColor),
            null,
            createMaskDrawable(rippleColor)
        )
    }

}
