/*
 * Casts the presenter to VodPlaybackPresenter and calls its retry method; it does nothing else.
 */
package pl.wp.qualano.viper.player

import app.view2.Presenter
import vod.playback.VodPlaybackPresenter

class PlayerReleaser : (Presenter<*>) -> Unit {
    override fun invoke(presenter: Presenter<*>) {
        (presenter as VodPlaybackPresenter)
            .retry()
    }
}
