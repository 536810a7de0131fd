package pl.wp.qualano.usecase

import auth.LoginAccount
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import pl.wp.qualano.data.entity.AccountType

/**
 * Builds a GOOGLE-typed LoginAccount from a Google ID token credential, passing its id and ID
 * token as the first two arguments.
 */
internal object ToGoogleLoginAccount : (GoogleIdTokenCredential) -> LoginAccount {
    override fun invoke(credential: GoogleIdTokenCredential) =
        LoginAccount(credential.id, credential.idToken, AccountType.GOOGLE)
}
