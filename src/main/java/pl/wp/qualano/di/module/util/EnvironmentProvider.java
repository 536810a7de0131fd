/*
 * Exposes the Environment value that EnvironmentModule supplies and rejects null through
 * checkNotNullFromProvides.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import pl.wp.qualano.util.Environment;

public final class EnvironmentProvider implements Factory<Environment> {
  public static Environment provideEnvironment(EnvironmentModule instance) {
    return checkNotNullFromProvides(instance.provideEnvironment());
  }
}
