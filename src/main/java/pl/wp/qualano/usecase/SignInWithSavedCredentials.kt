/*
 * Looks up a saved password or Google ID token and turns the chosen one into a LoginBundle. It
 * first asks only for Google accounts already authorized for the app and falls back to all
 * accounts when none exist. It hands no-credential and cancellation errors to
 * resumeOnMatchingError, then maps the result by credential type.
 */
package pl.wp.qualano.usecase

import android.content.Context
import androidx.credentials.Credential
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.NoCredentialException
import bundle.LoginBundle
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import io.reactivex.Maybe
import io.reactivex.Single
import pl.qualano.R
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.util.resumeOnMatchingError

class SignInWithSavedCredentials(
    private val createGoogleIdToken: CreateGoogleIdToken,
    private val getCredential: GetCredential
) {

    operator fun invoke(context: Context, isAutoSelectAllowed: Boolean): Maybe<LoginBundle> =
        requestCredentials(context, filterByAuthorizedAccounts = true, isAutoSelectAllowed)
            .onErrorResumeNext { throwable: Throwable -> if (throwable is NoCredentialException) requestCredentials(context, filterByAuthorizedAccounts = false, isAutoSelectAllowed) else Single.error(throwable) }
            .toMaybe()
            .resumeOnMatchingError(IsNoCredentialOrCancelled)
            .map(ExtractSavedCredential)
            .filter { credential -> credential.isSupportedCredential }
            .map { credential ->
                when (credential) {
                    is CustomCredential -> createGoogleIdToken.fromBundle(credential.data).toGoogleAccount()
                    is PasswordCredential -> credential.toWpPilotAccount()
                    else -> throw IllegalStateException("Unexpected type of credential")
                }
            }

    val Credential.isSupportedCredential
        get() = type == "android.credentials.TYPE_PASSWORD_CREDENTIAL" || type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"

    private fun PasswordCredential.toWpPilotAccount() = LoginBundle(id, password, AccountType.WP_PILOT)

    private fun GoogleIdTokenCredential.toGoogleAccount() = LoginBundle(id, idToken, AccountType.GOOGLE)

    private fun requestCredentials(context: Context, filterByAuthorizedAccounts: Boolean, isAutoSelectAllowed: Boolean): Single<GetCredentialResponse> {
        val passwordOptions = GetPasswordOption(isAutoSelectAllowed = isAutoSelectAllowed)
        val googleOption = GetGoogleIdOption.Builder()
            .setServerClientId(context.getString(R.string.google_sign_in_web_client_id))
            .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts)
            .setAutoSelectEnabled(isAutoSelectAllowed && filterByAuthorizedAccounts)
            .build()

        return GetCredentialRequest.Builder()
            .addCredentialOption(passwordOptions)
            .addCredentialOption(googleOption)
            .build()
            .let { request -> getCredential(context, request) }
    }
}
