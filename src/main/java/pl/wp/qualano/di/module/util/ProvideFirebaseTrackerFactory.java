/*
 * Builds an AnalyticsLogger from FirebaseAnalytics, FirebaseCrashlytics and a
 * StatisticBundleMapper. All three arrive as arguments, go unchanged to
 * AnalyticsModule.provideFirebaseLogger, and the result passes DaggerProviders.checkNotNull.
 */
package pl.wp.qualano.di.module.util;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.analytics6.AnalyticsLogger;
import app.analytics6.StatisticBundleMapper;
import dagger.internal.Factory;
import injection.DaggerProviders;

public final class ProvideFirebaseTrackerFactory implements Factory<AnalyticsLogger> {

    public static AnalyticsLogger create(AnalyticsModule analyticsModule, FirebaseAnalytics firebaseAnalytics, FirebaseCrashlytics firebaseCrashlytics, StatisticBundleMapper statisticBundleMapper) {
        return DaggerProviders.checkNotNull(analyticsModule.provideFirebaseLogger(firebaseAnalytics, firebaseCrashlytics, statisticBundleMapper));
    }
}
