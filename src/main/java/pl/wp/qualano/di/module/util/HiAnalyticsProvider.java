/*
 * Creates the HiAnalyticsInstance for a Context through HiAnalyticsModule. A null from the module
 * throws here instead of surfacing later at a call site.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import com.huawei.hms.analytics.HiAnalyticsInstance;

import dagger.internal.Factory;

public final class HiAnalyticsProvider implements Factory<HiAnalyticsInstance> {
  public static HiAnalyticsInstance provideHiAnalytics(HiAnalyticsModule instance,
      Context context) {
    return checkNotNullFromProvides(instance.provideHiAnalytics(context));
  }
}
