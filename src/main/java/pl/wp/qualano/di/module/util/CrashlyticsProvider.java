/*
 * Returns the FirebaseCrashlytics instance that AnalyticsModule supplies. It needs no inputs
 * besides the module, and a null result throws.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;

public final class CrashlyticsProvider implements Factory<FirebaseCrashlytics> {
  public static FirebaseCrashlytics provideCrashlytics(AnalyticsModule instance) {
    return checkNotNullFromProvides(instance.provideFirebaseCrashlytics());
  }
}
