/*
 * Keeps one Provider per logging backend and resolves them only when get() runs, then hands the
 * instances to AnalyticsModule.provideAnalyticsLogger, which returns the LoggerHub. Callers that
 * already hold the instances can call the static create() directly. Unlike the single-method
 * factories beside it, this one keeps state and checks with Dagger's Preconditions instead of
 * DaggerProviders.
 */
package pl.wp.qualano.di.module.util;

import app.analytics10.AmStatisticLogger;
import app.analytics5.FacebookEventTracker;
import app.analytics6.AnalyticsLogger;
import app.analytics7.GemiusAudienceTracker;
import app.analytics8.AnalyticsEventTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.logging2.LoggerHub;
import app.monitoring.SentryExceptionReporter;
import pl.wp.qualano.logger.dotgif.DotGifLogger;

/**
 * Combines seven trackers and loggers into one LoggerHub.
 */
public final class ProvidePvServiceFactory implements Factory<LoggerHub> {
    /**
     * Module whose provideAnalyticsLogger builds the hub; get() uses it on every call.
     */
    private final AnalyticsModule module;
    /**
     * Providers stay unresolved until get(), so building this factory does not build any backend.
     */
    private final Provider<AnalyticsLogger> analyticsLogger;
    private final Provider<AmStatisticLogger> appLogger;
    private final Provider<FacebookEventTracker> facebookEventTracker;
    private final Provider<GemiusAudienceTracker> gemiusAudienceTracker;
    private final Provider<AnalyticsEventTracker> huaweiTracker;
    private final Provider<SentryExceptionReporter> sentryReporter;
    private final Provider<DotGifLogger> dotGifLogger;

    /**
     * Only stores its arguments; all resolving waits for get().
     */
    public ProvidePvServiceFactory(AnalyticsModule module, Provider<AnalyticsLogger> analyticsLogger, Provider<AmStatisticLogger> appLogger, Provider<FacebookEventTracker> facebookEventTracker, Provider<GemiusAudienceTracker> gemiusAudienceTracker, Provider<AnalyticsEventTracker> huaweiTracker, Provider<SentryExceptionReporter> sentryReporter, Provider<DotGifLogger> dotGifLogger) {
        this.module = module;
        this.analyticsLogger = analyticsLogger;
        this.appLogger = appLogger;
        this.facebookEventTracker = facebookEventTracker;
        this.gemiusAudienceTracker = gemiusAudienceTracker;
        this.huaweiTracker = huaweiTracker;
        this.sentryReporter = sentryReporter;
        this.dotGifLogger = dotGifLogger;
    }

    /**
     * Each call resolves all seven providers in parameter order and asks the module for a hub
     * through create(); whether backends are shared across calls depends on those providers.
     */
    @Override
    public LoggerHub get() {
        return create(module, analyticsLogger.get(), appLogger.get(), facebookEventTracker.get(), gemiusAudienceTracker.get(), huaweiTracker.get(), sentryReporter.get(), dotGifLogger.get());
    }

    public static LoggerHub create(AnalyticsModule analyticsModule, AnalyticsLogger analyticsLogger, AmStatisticLogger appLogger, FacebookEventTracker facebookEventTracker, GemiusAudienceTracker gemiusAudienceTracker, AnalyticsEventTracker huaweiTracker, SentryExceptionReporter sentryReporter, DotGifLogger dotGifLogger) {
        // Preconditions.checkNotNull throws NullPointerException if the module returns null, so
        // get() never hands out null.
        return Preconditions.checkNotNull(analyticsModule.provideAnalyticsLogger(analyticsLogger, appLogger, facebookEventTracker, gemiusAudienceTracker, huaweiTracker, sentryReporter, dotGifLogger));
    }
}
