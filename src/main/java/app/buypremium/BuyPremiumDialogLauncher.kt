/*
 * Shows the buy premium dialog by getting a fragment from the provider on each call and queueing
 * it with enqueueFragment.
 */
package app.buypremium

import android.content.Context
import app.dialog.queue.enqueueFragment
import nl.Provider
import pl.wp.qualano.viper.channel_list.buy_premium_dialog.BuyPremiumDialogFragment

/**
 * Launches buy premium dialog
 */
class BuyPremiumDialogLauncher(
    private val dialogFragmentProvider: Provider<BuyPremiumDialogFragment>
) {
    fun show(context: Context) {
        dialogFragmentProvider.get().enqueueFragment(context)
    }
}
