/*
 * Signs a user in through the Android Credential Manager by asking for either a saved password or
 * a Google ID token, then turns the result into a LoginBundle. The first request offers only
 * Google accounts already authorized for the app. If it fails with NoCredentialException, a second
 * request is made without that filter. After that, a missing credential or a cancelled dialog is
 * handled by resumeOnMatchingError. Credentials of other types are filtered out, and the rest map
 * to the WP_PILOT or GOOGLE account type.
 */
package pl.wp.qualano.usecase

import android.content.Context
import androidx.credentials.Credential
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import bundle.LoginBundle
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import pl.qualano.R
import pl.wp.qualano.data.entity.AccountType
import io.reactivex.Maybe
import io.reactivex.Single
import pl.wp.qualano.util.resumeOnMatchingError

/**
 * Use case for Google sign-in.
 */
class GoogleSignInUseCase2(
    private val createGoogleIdToken: CreateGoogleIdToken,
    private val getCredential: GetCredential
) {

    /**
     * Retrieves a saved password or Google ID token credential and maps it to a login bundle.
     *
     * @param context used to obtain the Google login dialog amongst other Android services
     * @param isAutoSelectAllowed determines if the auto-select mode is enabled.
     * For details, refer to [GetGoogleIdOption.Builder.setAutoSelectEnabled]
     * @return account bundle
     */
    fun signIn(context: Context, isAutoSelectAllowed: Boolean): Maybe<LoginBundle> {

        // The first attempt passes filterByAuthorizedAccounts = true.
        return requestCredential(context, true, isAutoSelectAllowed)
            .onErrorResumeNext {
                // Only NoCredentialException triggers the unfiltered retry; any other error is
                // re-emitted unchanged.
                recoverFromNoCredential(context, isAutoSelectAllowed, it)
            }
            .toMaybe()
            .resumeOnMatchingError {
                // Errors matched here can come from either attempt, for example the user
                // dismissing the account picker on the retry.
                isRecoverableCredentialError(it)
            }
            .map(::extractCredential)
            .filter(::isSupportedCredential)
            .map(::toAccount)
    }

    private fun recoverFromNoCredential(
        context: Context,
        isAutoSelectAllowed: Boolean,
        throwable: Throwable
    ) = if (throwable is NoCredentialException) {
        requestCredential(context, false, isAutoSelectAllowed)
    } else {
        Single.error(throwable)
    }

    private fun isRecoverableCredentialError(it: Throwable) =
        (it is NoCredentialException) || (it is GetCredentialCancellationException)

    private fun extractCredential(response: GetCredentialResponse) = response.credential

    private fun isSupportedCredential(credential: Credential) =
        isSupportedType(credential)

    /**
     * Only credentials that passed isSupportedCredential reach this point. A Google ID token
     * arrives as a CustomCredential and is rebuilt from its data bundle. A type that passed the
     * filter but is neither class throws IllegalStateException, which becomes an error of the
     * returned Maybe.
     */
    private fun toAccount(credential: Credential): LoginBundle {
        return when (credential) {
            is CustomCredential -> toGoogleAccount(createGoogleIdToken.fromBundle(credential.data))
            is PasswordCredential -> toWpPilotAccount(credential)
            else -> throw IllegalStateException("Unexpected type of credential")
        }
    }

    /**
     * This check compares type strings rather than classes, so a CustomCredential of any other
     * type is dropped here instead of reaching toAccount.
     */
    private fun isSupportedType(credential: Credential) =
        credential.type == PasswordCredential.TYPE_PASSWORD_CREDENTIAL ||
            credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL

    private fun toWpPilotAccount(credential: PasswordCredential) =
        LoginBundle(credential.id, credential.password, AccountType.WP_PILOT)

    /**
     * Here the ID token, not a password, fills the second field of the LoginBundle.
     */
    private fun toGoogleAccount(credential: GoogleIdTokenCredential) =
        LoginBundle(credential.id, credential.idToken, AccountType.GOOGLE)

    /**
     * Both options go into one request, so the returned credential may be of either kind. Google
     * auto-select is enabled only when both flags are true, which happens only on the first,
     * authorized-accounts-only attempt. The password option uses isAutoSelectAllowed on both
     * attempts.
     */
    private fun requestCredential(
        context: Context,
        filterByAuthorizedAccounts: Boolean,
        isAutoSelectAllowed: Boolean
    ): Single<GetCredentialResponse> {

        // Username and password credentials saved for the app
        val passwordOption = GetPasswordOption(isAutoSelectAllowed = isAutoSelectAllowed)

        // Google ID token credentials
        val googleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(context.getString(R.string.google_sign_in_web_client_id))
            .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts)
            .setAutoSelectEnabled(isAutoSelectAllowed && filterByAuthorizedAccounts)
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(passwordOption)
            .addCredentialOption(googleIdOption)
            .build()

        return getCredential(context, request)
    }
}
