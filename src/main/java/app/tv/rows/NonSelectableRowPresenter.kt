package app.tv.rows

import androidx.leanback.widget.u0_2

internal class NonSelectableRowPresenter : u0_2() {

    init {
        // Turns off the row's selection effect.
        b0(false)
    }

    /**
     * Rows never report themselves as selectable.
     */
    override fun U(): Boolean = false
}
