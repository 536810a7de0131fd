/*
 * Supplies the SentryExceptionReporter from AnalyticsModule.provideSentryLogger, which takes no
 * inputs, and passes it through DaggerProviders.checkNotNull first.
 */
package pl.wp.qualano.di.module.util;

import dagger.internal.Factory;
import injection.DaggerProviders;
import app.monitoring.SentryExceptionReporter;

public final class ProvideXvServiceFactory implements Factory<SentryExceptionReporter> {

    public static SentryExceptionReporter create(AnalyticsModule analyticsModule) {
        return DaggerProviders.checkNotNull(analyticsModule.provideSentryLogger());
    }
}
