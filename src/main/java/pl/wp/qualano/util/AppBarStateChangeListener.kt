/*
 * Maps AppBarLayout scroll offsets to four coarse states and calls onStateChanged only when the
 * state differs from the last one. keyboardOpen is set from outside and only splits the collapsed
 * case; changing it alone notifies nobody until the next offset callback.
 */
package pl.wp.qualano.util

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    var state = State.IDLE
        private set
    var keyboardOpen = false

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffSet: Int) {
        // Offsets are zero or negative, so abs is needed; with a range of 200, an offset of -200
        // counts as collapsed.
        val collapsed = abs(verticalOffSet) >= appBarLayout.totalScrollRange
        val newState = when {
            verticalOffSet == 0   -> State.EXPANDED
            collapsed && keyboardOpen -> State.COLLAPSED_WITH_KEYBOARD
            collapsed                -> State.COLLAPSED
            else                     -> State.IDLE
        }
        if (state != newState) {
            state = newState
            onStateChanged(appBarLayout, newState)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

    enum class State {
        EXPANDED,
        COLLAPSED,
        COLLAPSED_WITH_KEYBOARD,
        IDLE
    }

}
