/*
 * Routes from the TV screen to search. release opens the search bottom sheet on the held activity,
 * with a span count chosen by device type.
 */
package pl.wp.qualano.viper.tv

import androidx.appcompat.app.AppCompatActivity
import app.core.DeviceTypeChecker
import be.BaseActivityHolder
import search.SearchBottomSheetStarter

class TvRouter(
    private val searchBottomSheetStarter: SearchBottomSheetStarter,
    private val deviceTypeChecker: DeviceTypeChecker,
) : BaseActivityHolder<AppCompatActivity>(), TvHost {

    /**
     * Phones get a span of 4, and any non-phone device gets 3.
     */
    private fun resolveSpanCount() = if (deviceTypeChecker.isPhone()) {
        SPAN_COUNT_PHONE
    } else {
        SPAN_COUNT_TABLET
    }

    override fun release() {
        val activity = getActivity()
        // With no attached activity, release does nothing.
        if (activity != null) {
            searchBottomSheetStarter.start(activity, resolveSpanCount())
        }
    }

    private companion object {
        private const val SPAN_COUNT_TABLET = 3
        private const val SPAN_COUNT_PHONE = 4
    }
}
