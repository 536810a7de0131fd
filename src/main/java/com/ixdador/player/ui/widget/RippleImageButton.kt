/*
 * Wraps each non-null image set on the button in a RippleDrawable, so touch feedback in a
 * resource-defined color is drawn over the icon and clipped to an oval mask. The button's own
 * background is cleared, and setTintColor tints the wrapped image through the image tint list,
 * then redraws.
 */
package com.ixdador.player.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import playerlib.R

import androidx.core.content.ContextCompat

internal class RippleImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {
    private val rippleColor: Int
        get() = ContextCompat.getColor(context, R.color.red_galaxy_controls_ripple)

    init {
        background = null
    }

    fun createMaskDrawable(): Drawable {
        val shape: OvalShape = OvalShape()
        return ShapeDrawable(shape).apply {
            with(paint) {
                isAntiAlias = true
                // The mask only bounds where the ripple shows; its opaque fill is what matters,
                // not the hue.
                color = Color.BLACK
            }
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // A null drawable is ignored, which leaves the previous image in place.
        drawable ?: return
        super.setImageDrawable(
            RippleDrawable(
                ColorStateList.valueOf(rippleColor),
                drawable,
                createMaskDrawable()
            )
        )
    }

    fun setTintColor(color: Int) {
        super.setImageTintList(ColorStateList.valueOf(color))
        invalidate()
    }
}
