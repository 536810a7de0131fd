/*
 * Saves a login's email and auth value as a password credential through the injected
 * SaveCredential and reports only success or failure.
 */
package pl.wp.qualano.usecase

import android.content.Context
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.exceptions.CreateCredentialCancellationException
import app.core.errorCompletable
import bundle.LoginBundle
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single

class LoginCredentialSaver(private val saveCredential: SaveCredential) {

    /**
     * The response is dropped, and a user cancelling the save counts as success, so callers only
     * see other failures.
     */
    fun saveLoginCredential(context: Context, loginBundle: LoginBundle): Completable {
        return createCredential(context, loginBundle)
            .ignoreElement()
            .onErrorResumeNext(::mapCancellationError)
    }

    private fun createCredential(
        context: Context,
        loginBundle: LoginBundle
    ): Single<CreateCredentialResponse> {
        // The email becomes the credential id and auth the password in the request.
        return saveCredential(
            context,
            CreatePasswordRequest(loginBundle.email, loginBundle.auth)
        )
    }

    private companion object {

        /**
         * Any error other than cancellation is handed to errorCompletable instead.
         */
        fun mapCancellationError(it: Throwable): CompletableSource {
            return if (it is CreateCredentialCancellationException) {
                Completable.complete()
            } else {
                it.errorCompletable()
            }
        }
    }
}
