/*
 * Used with onErrorResumeNext when looking up BuyPackageDetailsPresenter: it ignores the incoming
 * throwable and always replaces it, through errorSingle, with a NoSuchElementException naming that
 * presenter class. T lets it fit any Single type.
 */
package pl.wp.qualano.viper.buy_package_details.active_subscription

import io.reactivex.SingleSource

import io.reactivex.functions.Function

import java.util.NoSuchElementException

import pl.wp.qualano.util.errorSingle
import pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsPresenter

class BuyPackageDetailsNotFoundHandler<T> : Function<Throwable, SingleSource<out T>> {
    override fun apply(t: Throwable): SingleSource<out T> = buyPackageDetailsNotFoundError(t)

    private fun buyPackageDetailsNotFoundError(t: Throwable): SingleSource<out T> =
        NoSuchElementException("Cannot find ${BuyPackageDetailsPresenter::class.simpleName}").errorSingle()
}
