/*
 * Turns a generic presenter callback into a refresh request on the channel list.
 */
package pl.wp.qualano.viper.player

import app.view2.Presenter
import pl.wp.qualano.viper.channel_list.ChannelListPresenter

internal class ChannelListRefresher : (Presenter<*>) -> Unit {
    /**
     * Any presenter that is not a ChannelListPresenter throws ClassCastException here.
     */
    override fun invoke(presenter: Presenter<*>) {
        (presenter as ChannelListPresenter)
            .emitRefresh()
    }
}
