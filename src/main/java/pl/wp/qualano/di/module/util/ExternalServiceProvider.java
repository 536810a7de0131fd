/*
 * Supplies AnalyticsTracker by calling provideDefaultConfig on the static
 * ConfigProvidersModule.instance, so callers pass no module argument.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.analytics4.AnalyticsTracker;

import dagger.internal.Factory;

public final class ExternalServiceProvider implements Factory<AnalyticsTracker> {
  public static AnalyticsTracker provideExternalService() {
    return checkNotNullFromProvides(ConfigProvidersModule.instance.provideDefaultConfig());
  }
}
