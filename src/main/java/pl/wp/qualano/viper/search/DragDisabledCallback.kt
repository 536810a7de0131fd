/*
 * Rejects every touch drag of an AppBarLayout, so the bar moves only when the code or a nested
 * scroll moves it.
 */
package pl.wp.qualano.viper.search

import com.google.android.material.appbar.AppBarLayout

/**
 * Disable dragging of the CollapsingToolbarLayout.
 */
class DragDisabledCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return false
    }
}
