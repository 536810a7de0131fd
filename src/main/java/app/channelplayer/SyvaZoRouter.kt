/*
 * Android router that shows the buy-premium dialog on the held activity and reports the television
 * device type as lite mode.
 */
package app.channelplayer

import android.content.Context
import app.buypremium.BuyPremiumDialogLauncher
import app.core.DeviceTypeChecker
import be.BaseActivityHolder

class SyvaZoRouter(private val dialogStarter: BuyPremiumDialogLauncher,
                       private val deviceTypeChecker: DeviceTypeChecker
) : BaseActivityHolder<Context>(), ChannelDialogRouting {

    /**
     * Queries the device type once and reuses the result on later calls.
     */
    private val liteModeLazy = lazy { deviceTypeChecker.isTelevision() }

    override fun isLiteMode() = liteModeLazy.value

    override fun showDialog() {
        // Does nothing when no activity is attached.
        activity?.let { dialogStarter.show(it) }
    }
}
