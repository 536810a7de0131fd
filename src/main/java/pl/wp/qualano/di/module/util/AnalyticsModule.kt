/*
 * Supplies singleton analytics, crash-reporting and audience-measurement objects to Dagger and
 * joins the app's trackers into one LoggerHub. The library handles for Facebook, Firebase and
 * Gemius are built from the injected Context or Application. Firebase Analytics and Crashlytics
 * are then wrapped, with a StatisticBundleMapper, into AnalyticsLogger. The device type decides
 * which AmStatisticLogger variant is created. Every provider here is @Singleton, so the one
 * AnalyticsLogger instance is shared by every LoggerHub list it appears in.
 */
package pl.wp.qualano.di.module.util

import android.app.Application
import android.content.Context
import com.norrovio.lib.AmMonitoring
import com.facebook.appevents.AppEventsLogger
import com.gemius.sdk.audience.AudienceConfig
import com.gemius.sdk.audience.AudienceEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.huawei.hms.analytics.HiAnalyticsInstance
import app.core.isTvDevice
import dagger.Module
import dagger.Provides
import app.analytics5.FacebookEventTracker
import app.analytics6.AnalyticsLogger
import app.analytics6.StatisticBundleMapper
import app.analytics7.GemiusAudienceTracker
import app.analytics8.AnalyticsEventTracker
import javax.inject.Singleton
import app.logging2.LoggerHub
import app.monitoring.SentryExceptionReporter
import app.analytics10.AmStatisticLogger
import app.analytics10.AndroidTvStatisticLogger
import app.analytics10.MobileStatisticLogger
import pl.wp.qualano.logger.dotgif.DotGifLogger

@Module
class AnalyticsModule {

    @Provides
    @Singleton
    fun provideAppEventsLogger(
        context: Context,
    ): AppEventsLogger = AppEventsLogger.newLogger(context)

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(
        application: Application,
    ): FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    @Provides
    @Singleton
    fun provideFirebaseCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * The Gemius config is taken from the library's own static accessor rather than constructed
     * here.
     */
    @Provides
    @Singleton
    fun provideAudienceConfig(): AudienceConfig = AudienceConfig.getSingleton()

    @Provides
    @Singleton
    fun provideAudienceEvent(context: Context) = AudienceEvent(context)

    /**
     * Wraps the HiAnalyticsInstance into the AnalyticsEventTracker that LoggerHub receives as
     * huaweiLogger.
     */
    @Provides
    @Singleton
    fun provideHuaweiLogger(logger: HiAnalyticsInstance): AnalyticsEventTracker = AnalyticsEventTracker(logger)

    /**
     * LoggerHub gets three lists plus one separate logger: six trackers, then the exception
     * reporter with AnalyticsLogger, then AmStatisticLogger with AnalyticsLogger. AnalyticsLogger
     * is the only entry in all three lists and is also passed last, as the same instance each
     * time.
     */
    @Provides
    @Singleton
    fun provideAnalyticsLogger(
        firebaseLogger: AnalyticsLogger,
        salesManagoLogger: AmStatisticLogger,
        facebookLogger: FacebookEventTracker,
        gemiusLogger: GemiusAudienceTracker,
        huaweiLogger: AnalyticsEventTracker,
        sentryLogger: SentryExceptionReporter,
        dotGifLogger: DotGifLogger,
    ): LoggerHub = LoggerHub(listOf(
        gemiusLogger, dotGifLogger, firebaseLogger, salesManagoLogger, facebookLogger, huaweiLogger
    ), listOf(
        sentryLogger, firebaseLogger
    ), listOf(
        salesManagoLogger,
        firebaseLogger,
    ), firebaseLogger
    )

    @Provides
    @Singleton
    fun provideSalesManagoLogger(
        context: Context,
        amMonitor: AmMonitoring,
    ): AmStatisticLogger =
        if (context.isTvDevice()) {
            AndroidTvStatisticLogger(amMonitor)
        } else {
            MobileStatisticLogger(amMonitor)
        }

    @Provides
    @Singleton
    fun provideSentryLogger(): SentryExceptionReporter = SentryExceptionReporter()

    /**
     * The StatisticBundleMapper arrives under the parameter name analyticsEventSanitizer and is
     * passed straight into AnalyticsLogger.
     */
    @Provides
    @Singleton
    fun provideFirebaseLogger(
        firebaseAnalytics: FirebaseAnalytics,
        firebaseCrashlytics: FirebaseCrashlytics,
        analyticsEventSanitizer: StatisticBundleMapper,
    ): AnalyticsLogger = AnalyticsLogger(
        firebaseAnalytics, firebaseCrashlytics, analyticsEventSanitizer
    )
}
