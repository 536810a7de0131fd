/*
 * Wraps the suspending CredentialManager.createCredential in an RxJava Single, so saving a
 * credential starts when the Single is subscribed and any thrown exception arrives as onError.
 */
package pl.wp.qualano.usecase

import android.content.Context
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManager
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class SaveCredential(
    private val credentialManager: CredentialManager,
) {

    operator fun invoke(context: Context, credentialRequest: CreateCredentialRequest): Single<CreateCredentialResponse> =
        rxSingle { credentialManager.createCredential(context, credentialRequest) }
}
