/*
 * Emits a retry on a GuestPresenter only when the constructor flag is true; the cast runs either
 * way.
 */
package pl.wp.qualano.viper.player

import app.view2.Presenter
import qualano.guest.GuestPresenter

class FlaggedStopApplier(
    private val stop: Boolean
) : (Presenter<*>) -> Unit {
    override fun invoke(presenter: Presenter<*>) {
        (presenter as GuestPresenter).apply {
            if (stop) emitRetry()
        }
    }
}
