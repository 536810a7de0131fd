/*
 * Passes the ChannelSwitchRestriction captured at construction to onRestrictionChanged of a
 * presenter cast to ChannelSwitchPresenter.
 */
package pl.wp.qualano.viper.player

import app.view2.Presenter
import app.channelswitch.ChannelSwitchPresenter
import app.model.ChannelSwitchRestriction

internal class RequestApplier(
    private val restriction: ChannelSwitchRestriction
) : (Presenter<*>) -> Unit {
    override fun invoke(p1: Presenter<*>) {
        (p1 as ChannelSwitchPresenter)
            .onRestrictionChanged(restriction)
    }
}
