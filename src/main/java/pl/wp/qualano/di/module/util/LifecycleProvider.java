/*
 * Supplies the androidx Lifecycle that LifecycleModule.provideProcessLifecycle returns; null
 * results throw.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;

public final class LifecycleProvider implements Factory<Lifecycle> {
  public static Lifecycle provideLifecycle(LifecycleModule instance) {
    return checkNotNullFromProvides(instance.provideProcessLifecycle());
  }
}
