/*
 * Obtains the AmMonitoring instance from AmMonitoringModule for a Context.
 * checkNotNullFromProvides throws NullPointerException if the module returns null.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import com.norrovio.lib.AmMonitoring;

import dagger.internal.Factory;

public final class AmMonitoringProvider implements Factory<AmMonitoring> {
  public static AmMonitoring provideAmMonitoring(AmMonitoringModule instance, Context context) {
    return checkNotNullFromProvides(instance.provideAmMonitoring(context));
  }
}
