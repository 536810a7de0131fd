/*
 * Keeps a view's bottom margin at its original value plus the bottom system-bar inset.
 */
package app.insets

import android.view.View
import androidx.core.graphics.Insets
import app.core.marginLayoutParams

object BottomMarginInsets {
	fun attach(view: View) {
		view.setInsetsListener(::applyBottomMargin)
	}

	fun applyBottomMargin(view: View, insets: Insets) {
		// Nothing changes when marginLayoutParams is null. Reassigning layoutParams makes the new
		// margin take effect.
		view.marginLayoutParams?.apply {
			// Computed from the cached original, so repeated dispatches don't stack: 16 + 48 gives
			// 64 every time.
			bottomMargin = view.originalMargins.bottom + insets.bottom
			view.layoutParams = this
		}
	}
}
