/*
 * Wraps a HiAnalyticsInstance into an AnalyticsEventTracker through
 * AnalyticsModule.provideHuaweiLogger and returns it after DaggerProviders.checkNotNull, keeping
 * no state.
 */
package pl.wp.qualano.di.module.util;

import com.huawei.hms.analytics.HiAnalyticsInstance;

import app.analytics8.AnalyticsEventTracker;
import dagger.internal.Factory;
import injection.DaggerProviders;

public final class ProvideHiAnalyticsTrackerFactory implements Factory<AnalyticsEventTracker> {

    public static AnalyticsEventTracker create(AnalyticsModule analyticsModule, HiAnalyticsInstance hiInstance) {
        return DaggerProviders.checkNotNull(analyticsModule.provideHuaweiLogger(hiInstance));
    }
}
