/*
 * Wraps the suspending CredentialManager.getCredential in an RxJava Single, so the request runs
 * once the Single is subscribed and any thrown exception reaches subscribers as onError.
 */
package pl.wp.qualano.usecase

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class GetCredential(
    private val credentialManager: CredentialManager,
) {

    operator fun invoke(context: Context, credentialRequest: GetCredentialRequest): Single<GetCredentialResponse> =
        rxSingle { credentialManager.getCredential(context, credentialRequest) }
}
