/*
 * Opens the buy-premium dialog with the attached context and reports whether the device is a TV.
 */
package pl.wp.qualano.viper.player.switch_tease

import android.content.Context
import d8.BaseRouting
import pl.wp.qualano.util.DeviceTypeChecker
import pl.wp.qualano.viper.channel_list.buy_premium_dialog.BuyPremiumDialogStarter

class CalvaNoRouting(private val dialogStarter: BuyPremiumDialogStarter,
                         private val deviceTypeChecker: DeviceTypeChecker) :
        BaseRouting<Context>(), CalvaNoRouter {

    /**
     * Checked once, on first read.
     */
    override val isTvDevice: Boolean by lazy {
        deviceTypeChecker.isTv()
    }

    /**
     * Does nothing when no context is attached.
     */
    override fun showPremiumDialog() = attachedContext?.let {
        dialogStarter.start(it)
    } ?: Unit
}
