package pl.wp.qualano.di.module.util;

import app.analytics10.AmStatisticLogger;
import app.analytics5.FacebookEventTracker;
import app.analytics6.AnalyticsLogger;
import app.analytics7.GemiusAudienceTracker;
import app.analytics8.AnalyticsEventTracker;
import dagger.internal.Factory;
import injection.DaggerProviders;
import app.logging2.LoggerHub;
import app.monitoring.SentryExceptionReporter;

/**
 * Combines six trackers and loggers into one LoggerHub.
 */
public final class ProvidePvServiceFactory implements Factory<LoggerHub> {

    /**
     * The arguments are forwarded to provideAnalyticsLogger in the same order. Keep the two lists
     * aligned if either signature changes, and a null hub is rejected.
     */
    public static LoggerHub create(AnalyticsModule analyticsModule, AnalyticsLogger analyticsLogger, AmStatisticLogger appLogger, FacebookEventTracker facebookEventTracker, GemiusAudienceTracker gemiusAudienceTracker, AnalyticsEventTracker huaweiTracker, SentryExceptionReporter sentryReporter) {
        return DaggerProviders.checkNotNull(analyticsModule.provideAnalyticsLogger(analyticsLogger, appLogger, facebookEventTracker, gemiusAudienceTracker, huaweiTracker, sentryReporter));
    }
}
