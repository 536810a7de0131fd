/*
 * View helpers that attach a lifecycle observer through a chain of context wrappers, or reduce a
 * background drawable to a GradientDrawable. The conversion recurses through inset and layer
 * wrappers until it reaches a gradient or plain color. Any shape it cannot read makes it throw
 * RuntimeException.
 */
package ui.util

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.view.ContextThemeWrapper

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import androidx.appcompat.view.ContextThemeWrapper as ThemedContextWrapper

// Unwraps context wrappers until a lifecycle owner is reached
fun Context.observeLifecycle(observer: LifecycleObserver) {
    // LifecycleOwner is checked first because an activity is also a ContextThemeWrapper, so
    // unwrapping stops at it. A context matching no branch is silently ignored.
    when (this) {
        is LifecycleOwner -> lifecycle.addObserver(observer)

        is ContextThemeWrapper -> baseContext.observeLifecycle(observer)

        is ThemedContextWrapper -> baseContext.observeLifecycle(observer)
    }
}

fun toGradientDrawable(drawable: Drawable): GradientDrawable {
    return when (drawable) {
        is GradientDrawable -> drawable
        is ColorDrawable -> GradientDrawable().apply {
            // Only the color is copied, and the new drawable keeps the default rectangle shape.
            setColor(drawable.color)
        }
        is InsetDrawable -> {
            val innerDrawable = drawable.drawable
                ?: throw RuntimeException("Error reading background... Use a shape or a color in xml!")
            // For an inset wrapping a ripple, the ripple's first layer is converted.
            if (innerDrawable is RippleDrawable)
                toGradientDrawable(innerDrawable.getDrawable(0))
            else
                toGradientDrawable(innerDrawable)
        }
        is StateListDrawable -> {
            // Only the drawable for the current state is used, and it is returned as the same
            // object rather than a copy.
            if (drawable.current is GradientDrawable)
                drawable.current as GradientDrawable
            else
                throw RuntimeException("Error reading background... Use a shape or a color in xml!")
        }
        is LayerDrawable -> {
            // Only the first layer counts. A bare RippleDrawable also lands here, since it is a
            // LayerDrawable.
            toGradientDrawable(drawable.getDrawable(0))
        }
        else -> throw RuntimeException("Error reading background... Use a shape or a color in xml!")
    }
}
