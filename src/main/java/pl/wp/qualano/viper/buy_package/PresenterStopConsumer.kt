/*
 * Closes the given element as a PlayerPresenter, and any other type throws ClassCastException.
 */
package pl.wp.qualano.viper.buy_package

import io.reactivex.functions.Consumer
import pl.wp.qualano.viper.player.PlayerPresenter

class PresenterStopConsumer : Consumer<Any> {

    override fun accept(t: Any) {
        (t as PlayerPresenter).notifyClose()
    }

}
