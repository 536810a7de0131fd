/*
 * Runs the Sign in with Google flow through the injected GetCredential and turns the returned
 * credential into a LoginAccount. The request is built from the web client id resource. The
 * resulting chain names user cancellations as the errors for filterErrors. It then applies
 * ExtractCredential, IsGoogleIdTokenCredential, createGoogleIdToken and ToGoogleLoginAccount, in
 * that order.
 */
package pl.wp.qualano.usecase

import android.content.Context
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialCustomException
import auth.LoginAccount
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import io.reactivex.Maybe
import io.reactivex.Single
import pl.qualano.R
import pl.wp.qualano.util.filterErrors

class SignInWithGoogle(
    private val createGoogleIdToken: CreateGoogleIdToken,
    private val getCredential: GetCredential
) {

    operator fun invoke(context: Context): Maybe<LoginAccount> =
        getSignInWithGoogleCredential(context)
            .filterErrors { it is GetCredentialCancellationException || it.isAddAccountCancelled }
            .B(ExtractCredential)
            .s(IsGoogleIdTokenCredential)
            .t(createGoogleIdToken::invoke)
            .t(ToGoogleLoginAccount)

    /**
     * The safe cast makes any other Throwable yield null, so only a GetCredentialCustomException
     * with exactly this type string counts as a cancelled add-account flow.
     */
    val Throwable.isAddAccountCancelled
        get() = (this as? GetCredentialCustomException)?.type == "User cancelled during add account flow and accounts were present"

    private fun getSignInWithGoogleCredential(context: Context): Single<GetCredentialResponse> {
        // This option is the only one added to the request, so saved passwords are not offered
        // here, unlike in SignInWithSavedCredentials.
        val googleIdOption = GetSignInWithGoogleOption
            .Builder(serverClientId = context.getString(R.string.google_sign_in_web_client_id))
            .build()

        return GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
            .let { request -> getCredential(context, request) }
    }
}
