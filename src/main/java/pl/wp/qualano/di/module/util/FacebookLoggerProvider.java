/*
 * Builds an AppEventsLogger for a Context through AnalyticsModule, the same module that supplies
 * the Crashlytics and Firebase Analytics instances. A null result throws.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import dagger.internal.Factory;

public final class FacebookLoggerProvider implements Factory<AppEventsLogger> {
  public static AppEventsLogger provideAppEventsLogger(AnalyticsModule instance, Context context) {
    return checkNotNullFromProvides(instance.provideAppEventsLogger(context));
  }
}
