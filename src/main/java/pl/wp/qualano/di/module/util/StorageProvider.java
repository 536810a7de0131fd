/*
 * Supplies ToastManager from DefaultValueModule.provideToastManager, with no inputs beyond the
 * module; null results throw.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.core.ToastManager;

import dagger.internal.Factory;

public final class StorageProvider implements Factory<ToastManager> {
  public static ToastManager provideStorage(DefaultValueModule instance) {
    return checkNotNullFromProvides(instance.provideToastManager());
  }
}
