package cellularusage

import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder

/**
 * Routing of the mobile-data question: refusing mobile data goes back from the screen under it.
 */
class CellularUsageRouting : BaseActivityHolder<AppCompatActivity>() {

    fun navigateBack() {
        getActivity()?.onBackPressed()
    }
}
