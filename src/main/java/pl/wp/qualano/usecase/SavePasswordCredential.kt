/*
 * Turns the account's login and password into a password creation request, sends it through
 * SaveCredential and reduces the resulting response to a Completable whose errors are filtered by
 * exception type.
 */
package pl.wp.qualano.usecase

import android.content.Context
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.exceptions.CreateCredentialCancellationException
import io.reactivex.Completable
import io.reactivex.Single
import jh.LoginAccount
import pl.wp.qualano.util.toCompletableError

/**
 * Saves the login and password as a password credential. Cancellation by the user is not treated as an error.
 */
class SavePasswordCredential(private val saveCredential: SaveCredential) {

    /**
     * The caller sees only completion or failure, because ignoreElement drops the
     * CreateCredentialResponse.
     */
    operator fun invoke(
        context: Context,
        loginBundle: LoginAccount
    ): Completable = createAndSaveCredential(context, loginBundle)
        .ignoreElement()
        .onErrorResumeNext { throwable ->
            if (throwable is CreateCredentialCancellationException) {
                Completable.complete()
            } else {
                // Any error other than CreateCredentialCancellationException is handed to
                // toCompletableError, so it still reaches the subscriber.
                throwable.toCompletableError()
            }
        }

    /**
     * The login and password go to CreatePasswordRequest positionally, as its id and password in
     * that order.
     */
    private fun createAndSaveCredential(
        context: Context,
        loginBundle: LoginAccount
    ): Single<CreateCredentialResponse> = saveCredential(
        context,
        CreatePasswordRequest(
            loginBundle.login,
            loginBundle.password
        )
    )
}
