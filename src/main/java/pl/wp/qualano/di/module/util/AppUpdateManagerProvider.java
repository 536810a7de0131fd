/*
 * Creates the Play Core AppUpdateManager for a Context through AppUpdateModule's static companion,
 * so no module instance is needed. A null return throws through checkNotNullFromProvides.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;

import dagger.internal.Factory;

public final class AppUpdateManagerProvider implements Factory<AppUpdateManager> {
  public static AppUpdateManager provideAppUpdateManager(Context context) {
    return checkNotNullFromProvides(AppUpdateModule.Companion.createAppUpdateManager(context));
  }
}
