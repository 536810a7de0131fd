/*
 * Matches the two errors for no saved credential or a dismissed picker; SignInWithSavedCredentials
 * passes it to resumeOnMatchingError.
 */
package pl.wp.qualano.usecase

import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException

internal object IsNoCredentialOrCancelled : (Throwable) -> Boolean {
    override fun invoke(it: Throwable) = it is NoCredentialException || it is GetCredentialCancellationException
}
