/*
 * Creates an androidx CredentialManager for a Context through
 * CredentialsModule.provideCredentialManager. checkNotNullFromProvides turns a null module result
 * into a NullPointerException.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import androidx.credentials.CredentialManager;

import dagger.internal.Factory;

public final class CredentialManagerProvider implements Factory<CredentialManager> {
  public static CredentialManager provideCredentialManager(CredentialsModule instance,
      Context context) {
    return checkNotNullFromProvides(instance.provideCredentialManager(context));
  }
}
