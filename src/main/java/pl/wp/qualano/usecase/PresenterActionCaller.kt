/*
 * Casts the presenter to PlayerPresenter, throwing ClassCastException otherwise, and refreshes the
 * player.
 */
package pl.wp.qualano.usecase

import app.view2.Presenter
import pl.wp.qualano.viper.player.PlayerPresenter

class PresenterActionCaller {

    fun applyToPlayerPresenter(presenter: Presenter<*>) {
        (presenter as PlayerPresenter).refreshPlayer()
    }
}
