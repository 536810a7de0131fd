/*
 * Supplies a CredentialManager created from the given Context for credential requests.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import androidx.credentials.CredentialManager

class CredentialsModule {
    fun provideCredentialManager(context: Context): CredentialManager = CredentialManager.create(context)
}
