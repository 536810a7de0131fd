package pl.wp.qualano.viper.buy_package

import io.reactivex.Single
import io.reactivex.functions.Function
import pl.wp.qualano.viper.player.PlayerPresenter
import java.util.NoSuchElementException

/**
 * Swaps any lookup error for a NoSuchElementException that names PlayerPresenter.
 */
object RoutingNotFoundMapper : Function<Throwable, Single<out PlayerPresenter>> {

    override fun apply(it: Throwable): Single<out PlayerPresenter> = Single.error<PlayerPresenter>(NoSuchElementException("Cannot find ${PlayerPresenter::class.simpleName}"))

}
