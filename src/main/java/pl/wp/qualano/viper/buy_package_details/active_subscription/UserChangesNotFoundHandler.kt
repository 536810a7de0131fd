/*
 * Replaces any failure in the UserChangesPresenter lookup with a NoSuchElementException naming
 * that class, passed through errorSingle. The incoming throwable is never used, and T lets the
 * handler fit any Single type.
 */
package pl.wp.qualano.viper.buy_package_details.active_subscription

import io.reactivex.SingleSource

import io.reactivex.functions.Function

import java.util.NoSuchElementException

import pl.wp.qualano.util.errorSingle
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter

class UserChangesNotFoundHandler<T> : Function<Throwable, SingleSource<out T>> {
    override fun apply(t: Throwable): SingleSource<out T> = userChangesNotFoundError(t)

    private fun userChangesNotFoundError(t: Throwable): SingleSource<out T> =
        NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").errorSingle()
}
