/*
 * Sends a Credential Manager request holding a Sign in with Google option and turns the response
 * into a LoginBundle for a Google account. buildCredentialRequest builds the request and hands it
 * to the injected getCredential, and signInWithGoogle then chains the private helpers over the
 * result. Cancellation failures go to resumeOnMatchingError.
 */
package pl.wp.qualano.usecase

import android.content.Context
import androidx.credentials.Credential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialCustomException
import bundle.LoginBundle
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import pl.wp.qualano.util.resumeOnMatchingError
import pl.qualano.R
import pl.wp.qualano.data.entity.AccountType
import io.reactivex.Maybe
import io.reactivex.Single

class GoogleSignInUseCase(
    private val createGoogleIdToken: CreateGoogleIdToken,
    private val getCredential: GetCredential
) {

    /**
     * A credential of any other type is dropped by filter, so the Maybe completes without a value
     * and toGoogleIdToken and toAccount run only for Google ID token credentials.
     */
    fun signInWithGoogle(context: Context): Maybe<LoginBundle> {
        return buildCredentialRequest(context)
            .toMaybe()
            .resumeOnMatchingError { isCancelledError(it) }
            .map { extractCredential(it) }
            .filter { isGoogleIdTokenCredential(it) }
            .map { toGoogleIdToken(it) }
            .map { toAccount(it) }
    }

    fun buildCredentialRequest(context: Context): Single<GetCredentialResponse> {
        // The web client ID is read from string resources on each call and is the only setting
        // given to the Google option.
        val googleSignInWebClientId = context.getString(R.string.google_sign_in_web_client_id)
        val signInWithGoogleOption = GetSignInWithGoogleOption.Builder(googleSignInWebClientId)
            .build()

        val credentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(signInWithGoogleOption)
            .build()

        return getCredential(context, credentialRequest)
    }

    private fun isCancelledError(throwable: Throwable): Boolean {
        // Two failures count as cancellation: the library's cancellation exception, and a custom
        // exception accepted by isCustomCancellation.
        return throwable is GetCredentialCancellationException || throwable.isCustomCancellation()
    }

    private fun extractCredential(response: GetCredentialResponse): Credential {
        return response.credential
    }

    private fun isGoogleIdTokenCredential(credential: Credential): Boolean {
        return credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
    }

    /**
     * The message must equal this exact text, case included; any change in wording means the
     * exception is no longer treated as a cancellation.
     */
    fun Throwable.isCustomCancellation() = this is GetCredentialCustomException && this.message == "User cancelled during add account flow and accounts were present"

    private fun toGoogleIdToken(credential: Credential): GoogleIdTokenCredential {
        return createGoogleIdToken.fromBundle(credential.data)
    }

    private fun toAccount(credential: GoogleIdTokenCredential): LoginBundle {
        return LoginBundle(
            email = credential.id,
            auth = credential.idToken,
            accountType = AccountType.GOOGLE
        )
    }
}
