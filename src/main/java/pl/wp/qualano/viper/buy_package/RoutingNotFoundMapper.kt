package pl.wp.qualano.viper.buy_package

import io.reactivex.Single
import io.reactivex.functions.Function
import mypackages.ShowMyPackagesPresenter
import java.util.NoSuchElementException

/**
 * Swaps any lookup error for a NoSuchElementException that names ShowMyPackagesPresenter.
 */
object RoutingNotFoundMapper : Function<Throwable, Single<out ShowMyPackagesPresenter>> {

    override fun apply(it: Throwable): Single<out ShowMyPackagesPresenter> = Single.error<ShowMyPackagesPresenter>(NoSuchElementException("Cannot find ${ShowMyPackagesPresenter::class.simpleName}"))

}
