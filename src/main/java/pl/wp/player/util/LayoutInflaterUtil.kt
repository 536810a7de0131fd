/*
 * Inflates a layout with the parent's context and layout params, without attaching it to the
 * parent, and returns the root view cast to the type the caller expects.
 */
package pl.wp.player.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

internal object LayoutInflaterUtil {
    fun <T : View> inflate(parent: ViewGroup, @LayoutRes layoutId: Int): T =
            LayoutInflater.from(parent.context)
                    .inflate(layoutId, parent, false) as T
}
