package pl.wp.qualano.viper.buy_package

import io.reactivex.functions.Consumer
import mypackages.ShowMyPackagesPresenter

/**
 * Closes the presenter it receives; any other type throws a ClassCastException.
 */
class PresenterStopConsumer : Consumer<Any> {

    override fun accept(t: Any) {
        (t as ShowMyPackagesPresenter).close()
    }

}
