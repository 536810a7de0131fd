/*
 * Replaces any incoming error with a failed Single whose NoSuchElementException names
 * UserChangesPresenter; the original error is discarded.
 */
package pl.wp.qualano.viper.player

import io.reactivex.Single.error as errorSingle
import java.util.NoSuchElementException
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter

internal val USER_CHANGES_LOOKUP_FALLBACK = { _: Throwable ->
    errorSingle<UserChangesPresenter>(NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}"))
}
