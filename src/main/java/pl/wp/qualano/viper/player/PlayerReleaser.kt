package pl.wp.qualano.viper.player

import app.view2.Presenter
import vod.playback.VodPlaybackPresenter

class PlayerReleaser : (Presenter<*>) -> Unit {
    /**
     * Casts to VodPlaybackPresenter and calls retry(); any other presenter throws
     * ClassCastException.
     */
    override fun invoke(p1: Presenter<*>) {
        (p1 as VodPlaybackPresenter)
            .retry()
    }
}
