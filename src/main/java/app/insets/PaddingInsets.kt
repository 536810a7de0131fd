/*
 * Adds system-bar insets to a view's bottom, top or both paddings, leaving left and right as they
 * currently are. Each attach method installs one listener through setInsetsListener, and
 * ViewCompat keeps only one per view, so a later attach replaces an earlier one.
 */
package app.insets

import android.view.View
import androidx.core.graphics.Insets

object PaddingInsets {

	fun attachBottomPadding(view: View) {
		view.setInsetsListener(::applyBottomPadding)
	}

	private fun applyBottomPadding(view: View, insets: Insets) {
		// Built from the original padding, so an inset of 24 over 8 gives 32 on every dispatch
		// instead of growing.
		view.setPadding(
				view.paddingLeft,
				view.paddingTop,
				view.paddingRight,
				view.originalPaddings.bottom + insets.bottom)
	}

	fun attachTopPadding(view: View) {
		view.setInsetsListener(::applyTopPadding)
	}

	/**
	 * Only the top side is recomputed; the current bottom padding is kept.
	 */
	private fun applyTopPadding(view: View, insets: Insets) {
		view.setPadding(
				view.paddingLeft,
				view.originalPaddings.top + insets.top,
				view.paddingRight,
				view.paddingBottom)
	}

	fun attachVerticalPadding(view: View) {
		view.setInsetsListener(::applyVerticalPadding)
	}

	private fun applyVerticalPadding(view: View, insets: Insets) {
		// Both edges come from one cached read of the original paddings.
		val paddings = view.originalPaddings
		view.setPadding(
				view.paddingLeft,
				paddings.top + insets.top,
				view.paddingRight,
				paddings.bottom + insets.bottom)
	}
}
