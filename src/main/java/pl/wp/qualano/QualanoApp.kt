/*
 * Sets up app-wide libraries when the process starts and ties background services and loggers to
 * an injected Lifecycle. Hilt fills the fields inside super.onCreate, and the remaining init steps
 * then run in a fixed order. Errors reported through ErrorReporting and errors that RxJava cannot
 * deliver both flow into reportErrorAsync, which handles them on the main thread. Long-lived Rx
 * subscriptions share one CompositeDisposable that onTerminate disposes. WorkManager obtains its
 * configuration here.
 */
package pl.wp.qualano

import android.content.Context
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.work.Configuration
import browser.BrowserUrlOpener
import cast.CastConfig
import com.norrovio.lib.periodic.PeriodicSyncIntent
import com.facebook.FacebookSdk
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.DENIED
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.GRANTED
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_PERSONALIZATION
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_STORAGE
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_USER_DATA
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import common.BuildFlags
import app.core.DeviceTypeChecker
import app.core.RemoteConfigSource
import app.core.handleError
import app.core.handleErrorInContext
import app.core.isTvDevice
import consent.ConsentConfigReader
import consent.ConsentPage
import crash.reporting.CrashExceptionFilter
import dagger.hilt.android.HiltAndroidApp
import app.logging3.ErrorLogger
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics
import java.util.EnumMap
import javax.inject.Inject
import app.logging2.LoggerHub
import playerlog.PlayerLoggerAdapter
import pl.qualano.R
import pl.wp.androidgdpr.ConsentPageConfig
import pl.wp.player.PlayerConfig
import pl.wp.qualano.logger.smartlook.SmartLookInitializer
import pl.wp.qualano.service.Service
import pl.wp.qualano.viper.main.MainActivity
import reporting.ReportingOptions
import reporting.ErrorReporting
import startup.AppInitializer
import app.web.ExternalUrlLauncher
import workers.AppWorkerFactory

/**
 * Observing the injected Lifecycle makes onStart and onStop follow that lifecycle rather than any
 * single screen; Configuration.Provider lets WorkManager read workManagerConfiguration.
 */
@HiltAndroidApp
class QualanoApp : Hilt_QualanoApp(), DefaultLifecycleObserver, Configuration.Provider {

    companion object

    @Inject
    lateinit var log: LoggerHub

    @Inject
    lateinit var processLifecycle: Lifecycle

    @Inject
    lateinit var webBrowserStarter: ExternalUrlLauncher

    @Inject
    lateinit var appWorkerFactory: AppWorkerFactory

    @Inject
    lateinit var smartLookInitializer: SmartLookInitializer

    /**
     * Started on each onStart and stopped on each onStop; the isStarted check stops a service from
     * being started or stopped twice.
     */
    @Inject
    lateinit var services: MutableSet<Service>

    @Inject
    lateinit var firebaseRemoteConfigProvider: RemoteConfigSource

    @Inject
    lateinit var deviceTypeChecker: DeviceTypeChecker

    /**
     * Holds the remote config and smartLookInitializer subscriptions until onTerminate disposes
     * them.
     */
    private val compositeDisposable = CompositeDisposable()

    private fun initCastAndBrowser() {
        // Cast support needs both a non-TV device and a Google Play Services check that returns
        // SUCCESS; otherwise the player is configured without a CastConfig. The ad browser opener
        // is set in both cases.
        if (!isTvDevice() && isPlayServicesAvailable()) {
            PlayerConfig.init(
                this,
                CastConfig(
                    getString(R.string.google_cast_app_id),
                    MainActivity::class.java.name,
                    MainActivity::class.java.name
                ),
                PlayerLoggerAdapter(log)
            )
        } else {
            PlayerConfig.init(
                this,
                logger = PlayerLoggerAdapter(log)
            )
        }

        PlayerConfig.setAdConfig(
            BrowserUrlOpener(
                applicationContext,
                webBrowserStarter
            )
        )
    }

    override fun onCreate() {
        AppStartMetrics.onApplicationCreate(this)
        // Hilt injects the @Inject fields here, so every later step that touches them (process
        // observer, consent page, logger, player config) must come after this call.
        super<Hilt_QualanoApp>.onCreate()
        registerProcessObserver()
        showConsentPage()
        initFirebase()
        setupLogger()
        initErrorReporting()
        startupHookB()
        initCastAndBrowser()
        initFacebookSdk()
        initRxErrorHandler()
        initDatabase()
        initAppModule()
        initSmartLook()
        startupHookC()
        startupHookA()
        // Sentry starts only when remote config delivers its DSN, so this runs after the
        // synchronous setup steps.
        subscribeRemoteConfig()
        startPeriodicSync()
        AppStartMetrics.onApplicationPostCreate(this)
    }

    private fun registerProcessObserver() {
        processLifecycle.addObserver(this)
    }

    private fun startPeriodicSync() {
        // Skipped under tests; otherwise an explicit broadcast aimed at PeriodicSyncIntent starts
        // the periodic sync.
        if (!BuildFlags.isRunningTests()) {
            sendBroadcast(Intent(applicationContext, PeriodicSyncIntent::class.java))
        }
    }

    override fun onTerminate() {
        compositeDisposable.dispose()
        super.onTerminate()
        FlowManager.destroy()
    }

    private fun initDatabase() {
        FlowManager.init(
            FlowConfig.Builder(this).build()
        )
    }

    private fun initErrorReporting() {
        ErrorReporting.getInstance().configure(
            ReportingOptions.builder().enableReporting(true).enableLogging(true).build()
        )

        // Errors reported through ErrorReporting are passed to reportErrorAsync rather than
        // handled on the caller's stack.
        ErrorReporting.getInstance().setErrorHandler { reportErrorAsync(it, this) }
    }

    private fun initRxErrorHandler() {
        // Receives errors RxJava cannot deliver to a subscriber; without a handler, RxJava passes
        // them to the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler { handleCompositeError(it) }
    }

    /**
     * A CompositeException is split so that each inner error is reported alone: one with two
     * causes leads to two reportErrorAsync calls.
     */
    private fun handleCompositeError(it: Throwable) = when (it) {
        is CompositeException -> it.exceptions.forEach { error -> reportErrorAsync(error, this) }
        else -> reportErrorAsync(it, this)
    }

    private fun subscribeRemoteConfig() {
        // Only the DSN and the ignored-exception list are kept. A failed fetch is only printed, so
        // Sentry then stays uninitialised for this process.
        firebaseRemoteConfigProvider.getRemoteConfig()
            .map { it.sentryDsn to it.sentryIgnoredExceptions }
            .subscribeBy(
                onError = { it.printStackTrace() },
                onSuccess = { (dsn, denylisted) ->
                    SentryAndroid.init(this) { options ->
                        options.dsn = dsn
                        options.environment = "production"
                        // No default personal data, such as IP or user identifiers, is attached to
                        // events; the filter below receives the remote config denylist and checks
                        // events before they are sent.
                        options.isSendDefaultPii = false
                        options.beforeSend = CrashExceptionFilter(denylisted)
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    private fun isPlayServicesAvailable(): Boolean {
        // Any result other than SUCCESS, such as services that are missing, outdated or disabled,
        // counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS
    }

    private fun initFacebookSdk() {
        FacebookSdk.sdkInitialize(this)
    }

    private fun initSmartLook() {
        // The initializer's work runs on the io scheduler, and its failures go to handleError
        // instead of crashing startup.
        smartLookInitializer.initialize()
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { it.handleError() })
            .addTo(compositeDisposable)
    }

    private fun initAppModule() {
        AppInitializer.initialize(this)
    }

    private fun setupLogger() {
        if (!BuildFlags.isRunningTests()) ErrorLogger.setLogger(log)
    }

    private fun startLogging() {
        log.startLoggers()
    }

    /**
     * WorkManager builds its workers through the injected factory, so workers can receive app
     * dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(appWorkerFactory)
            .build()

    private fun stopLogging() {
        log.stopLoggers()
    }

    private fun reportErrorAsync(it: Throwable, context: Context) {
        // Handling is posted to the main thread, so the reporting thread returns at once and
        // handleErrorInContext always runs on main.
        Completable.fromAction { it.handleErrorInContext(context) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    override fun onStart(owner: LifecycleOwner) {
        startLogging()
        // Loggers start before services so that service start-up is logged; onStop stops them in
        // the reverse order.
        services.filter { !it.isStarted }.forEach { it.start() }
    }

    override fun onStop(owner: LifecycleOwner) {
        services.filter { it.isStarted }.forEach { it.stop() }
        stopLogging()
    }

    private fun initFirebase() {
        FirebaseApp.initializeApp(this)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.firebase_remote_config_defaults)
        try {
            // All four keys must be present: a missing one makes !! throw, and that or any other
            // load failure lands in the catch, which disables collection. Example: if only ad
            // storage is true, AD_STORAGE is GRANTED and the other three are DENIED.
            val consentConfig = ConsentConfigReader().defaults().load(this)
            val consent = EnumMap(
                mapOf(
                    ANALYTICS_STORAGE to if (consentConfig["google_analytics_default_allow_analytics_storage"]!!) GRANTED else DENIED,
                    AD_STORAGE to if (consentConfig["google_analytics_default_allow_ad_storage"]!!) GRANTED else DENIED,
                    AD_USER_DATA to if (consentConfig["google_analytics_default_allow_ad_user_data"]!!) GRANTED else DENIED,
                    AD_PERSONALIZATION to if (consentConfig["google_analytics_default_allow_ad_personalization_signals"]!!) GRANTED else DENIED,
                )
            )
            Firebase.analytics.setAnalyticsCollectionEnabled(true)
            Firebase.analytics.setConsent(consent)
        } catch (wrap: Exception) {
            Firebase.analytics.setAnalyticsCollectionEnabled(false)
        }
    }

    private fun showConsentPage() {
        ConsentPage.Companion.configure(
            ConsentPageConfig(
                color = "#2E009E",
                text = "<strong>Example App</strong> jest częścią holdingu Example Media.<br><br>",
                logoUrl = "https://media.example/images/app_logo_gdpr.png",
                sn = when {
                    // TV devices get their own sn value; all other devices share a second value.
                    deviceTypeChecker.isTelevision() -> "wppilot_tv_tcf"
                    else -> "app_pilotwp"
                }
            ),
            "https://cmp-mobile.example/mobile-cmp/consent.html",
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun startupHookA() {
    }

    @Suppress("UNUSED_PARAMETER")
    private fun startupHookB() {
    }

    @Suppress("UNUSED_PARAMETER")
    private fun startupHookC() {
    }
}
