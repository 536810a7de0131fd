/*
 * Supplies PlayServicesChecker from PlayServicesModule.provideClient for a Context. A null module
 * result becomes an immediate NullPointerException rather than a null injection.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import app.core.PlayServicesChecker;

import dagger.internal.Factory;

public final class ContextServiceProvider implements Factory<PlayServicesChecker> {
  public static PlayServicesChecker provideContextService(PlayServicesModule instance,
      Context context) {
    return checkNotNullFromProvides(instance.provideClient(context));
  }
}
