/*
 * Returns the Credential carried by a response; SignInWithSavedCredentials applies it in its map
 * step.
 */
package pl.wp.qualano.usecase

import androidx.credentials.Credential
import androidx.credentials.GetCredentialResponse

internal object ExtractSavedCredential : (GetCredentialResponse) -> Credential {
    override fun invoke(response: GetCredentialResponse): Credential = response.credential
}
