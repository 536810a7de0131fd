/*
 * Shows rows without leanback's list select effect.
 */
package app.tv.rows

import androidx.leanback.widget.ListRowPresenter

internal class NonSelectableRowPresenter : ListRowPresenter() {

    init {
        selectEffectEnabled = false
    }

    override fun isUsingDefaultListSelectEffect(): Boolean = false
}
