/*
 * Supplies FirebaseAnalytics from AnalyticsModule using the Application rather than a plain
 * Context, so the graph must provide an Application. Null results throw.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

public final class FirebaseAnalyticsProvider implements Factory<FirebaseAnalytics> {
  public static FirebaseAnalytics provideFirebaseAnalytics(AnalyticsModule instance,
      Application application) {
    return checkNotNullFromProvides(instance.provideFirebaseAnalytics(application));
  }
}
