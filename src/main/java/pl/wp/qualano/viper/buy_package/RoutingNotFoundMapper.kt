package pl.wp.qualano.viper.buy_package

import io.reactivex.Single
import io.reactivex.functions.Function
import mypackages.ShowMyPackagesPresenter
import pl.wp.qualano.util.asSingleError
import java.util.NoSuchElementException

/**
 * Swaps any lookup error for a NoSuchElementException that names ShowMyPackagesPresenter.
 */
object RoutingNotFoundMapper : Function<Throwable, Single<out ShowMyPackagesPresenter>> {

    override fun apply(it: Throwable): Single<out ShowMyPackagesPresenter> = NoSuchElementException("Cannot find ${ShowMyPackagesPresenter::class.simpleName}").asSingleError<ShowMyPackagesPresenter>()

}
