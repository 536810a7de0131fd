/*
 * Produces an AmStatisticLogger from a Context and an AmMonitoring instance by delegating to the
 * matching AnalyticsModule method, with DaggerProviders.checkNotNull applied to the result.
 */
package pl.wp.qualano.di.module.util;

import android.content.Context;

import com.norrovio.lib.AmMonitoring;

import app.analytics10.AmStatisticLogger;
import dagger.internal.Factory;
import injection.DaggerProviders;

public final class ProvideNorroVioServiceFactory implements Factory<AmStatisticLogger> {

    public static AmStatisticLogger create(AnalyticsModule analyticsModule, Context context, AmMonitoring amMonitoring) {
        return DaggerProviders.checkNotNull(analyticsModule.provideSalesManagoLogger(context, amMonitoring));
    }
}
