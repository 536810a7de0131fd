/*
 * Returns the Credential carried by a credential-manager response; SignInWithGoogle applies it
 * first in its chain.
 */
package pl.wp.qualano.usecase

import androidx.credentials.Credential
import androidx.credentials.GetCredentialResponse

internal object ExtractCredential : (GetCredentialResponse) -> Credential {
    override fun invoke(response: GetCredentialResponse): Credential = response.credential
}
