/*
 * Builds a callback that casts a presenter to ChannelSwitchPresenter and calls its refresh method.
 */
package pl.wp.qualano.viper.player

import app.view2.Presenter
import app.channelswitch.ChannelSwitchPresenter

internal fun ChannelSwitchRefreshApplier() = { it: Presenter<*> ->
    (it as ChannelSwitchPresenter)
        .refresh()
}
