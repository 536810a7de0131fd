/*
 * True only when the credential's type string equals the Google ID token credential type.
 */
package pl.wp.qualano.usecase

import androidx.credentials.Credential

internal object IsGoogleIdTokenCredential : (Credential) -> Boolean {
    override fun invoke(credential: Credential) = credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
}
