/*
 * Each call creates a new handler that ignores its Throwable and returns a failed Single whose
 * NoSuchElementException names GuestPresenter.
 */
package pl.wp.qualano.viper.player

import io.reactivex.Single.error as errorSingle
import qualano.guest.GuestPresenter
import io.reactivex.SingleSource
import java.util.NoSuchElementException

fun guestLookupFallback(): (Throwable) -> SingleSource<out GuestPresenter> {
    return { _: Throwable ->
        errorSingle<GuestPresenter>(NoSuchElementException("Cannot find ${GuestPresenter::class.simpleName}"))
    }
}
