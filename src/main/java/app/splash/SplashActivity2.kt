/*
 * Implements splash routing on an attached activity. Its navigation methods start the main screen,
 * welcome screens or TV onboarding, and do nothing when no activity is attached. attachContext
 * registers it as a lifecycle observer. onDestroy removes it again and unregisters the update
 * controller. Each onResume emits on resumeSubject, which observeRetry exposes. Startup data comes
 * from intent extras. Update calls go to the AppUpdateController. openLaunchScreen schedules
 * recommendation refreshes through WorkManager.
 */
package app.splash

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.core.DeviceTypeChecker
import app.core.dispatchNonNull
import app.mainscreen.MainScreenParams
import app.model.SalesManagoPushPayload
import app.model.UpdateInfoBundle
import app.recommendations.UpdateRecommendations
import app.tvonboarding.TvOnboardingStarter
import app.update.AppUpdateController
import app.viper.host.ViewHostBase
import app.welcome.SuperAppLauncher
import com.google.gson.Gson
import ie.ContextHolder
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import login.selection.LoginSelectionScreen
import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.viper.androidtv.welcome.WelcomeStarter
import pl.wp.qualano.viper.main.MainActivityStarter
import pl.wp.qualano.viper.splash.SplashRouting
import pl.wp.qualano.worker.RecommendationUpdateWorker
import java.util.concurrent.TimeUnit

class SplashActivity2(
    private val loginSelectionStarter: LoginSelectionScreen,
    private val updateRecommendations: UpdateRecommendations,
    private val workManager: oi.a_2<WorkManager>,
    private val mainStarter: MainActivityStarter,
    private val welcomeTvStarter: WelcomeStarter,
    private val welcomeStarter: SuperAppLauncher,
    private val tvOnboardingStarter: TvOnboardingStarter,
    private val deviceTypeChecker: DeviceTypeChecker,
    private val updateProvider: AppUpdateController,
) : ViewHostBase<AppCompatActivity>(), SplashRouting, DefaultLifecycleObserver {

    private val resumeSubject = PublishSubject.create<Unit>()
    /**
     * These lazy values are computed on first access and then kept. If getActions() is null at
     * that moment, observeStartupProgress stays empty for good.
     */
    private val recommendationSource by lazy { createChannelIdsStream() }
    private val tvDeviceFlag by lazy { deviceTypeChecker.isTelevision() }
    private val tabletDeviceFlag by lazy { deviceTypeChecker.isTablet() }
    override fun observeUpdateInfo(): Observable<UpdateInfoBundle> =
        updateProvider.updateBundles

    override fun onDestroy(retainInstance: Boolean) {
        // ── ensure update engine is cleaned up
        activity()?.lifecycle?.removeObserver(this)
        // The update controller is unregistered before the base class is destroyed.
        updateProvider.unregister()
        super.onDestroy(retainInstance)
    }

    override fun observeDialogState(): Single<Boolean> =
        updateProvider.isImmediateUpdateAvailable()

    override val versionName = "4.3.0-hms-mobile (1723089852)"

    /**
     * Returns whether the device is a tablet, as checked once on first call.
     */
    override fun isUpdateAvailable() = tabletDeviceFlag

    override fun checkForUpdates() {
        // Finishes the activity's task and removes it from the recent-tasks list.
        activity()?.finishAndRemoveTask()
    }

    /**
     * Returns whether the device is a television, as checked once on first call.
     */
    override fun isNotificationsEnabled() = tvDeviceFlag

    override fun attachContext(contextHolder: ContextHolder) {
        super.attachContext(contextHolder)
        activity()?.lifecycle?.addObserver(this)
    }

    /**
     * The intent is read only at subscription. A null channel completes the Maybe empty, and a
     * throw from Gson becomes an error.
     */
    override fun observeAppVersion() = Maybe.fromCallable(::readPayloadChannel)

    /**
     * Fails with IllegalStateException when no activity is attached.
     */
    override fun prepareStartup(): Completable = activity()?.let(updateRecommendations::prepareRecommendations)
        ?: Completable.error(IllegalStateException("Context must be not null"))

    /**
     * True only when the launching intent carries the recommendations channel extra.
     */
    override fun isPlayerReady() = activity()?.intent?.hasExtra("RECOMMENDATIONS_CHANNEL_EXTRA") == true

    override fun observeStartupProgress() = recommendationSource

    override fun requestAppUpdate(): Completable = updateProvider.startUpdate()

    override fun goToMainScreen(shouldUpdateDialogBeDisplayed: Boolean, startChannel: StartupChannel?) {
        activity()?.let {
            mainStarter.startWithParams(it, MainScreenParams(shouldUpdateDialogBeDisplayed, startChannel))
        }
    }

    override fun showUpdateDialog(updateInfoBundle: UpdateInfoBundle) {
        activity()?.let { updateProvider.startUpdateFlow(updateInfoBundle, it) }
    }

    override fun dismissUpdateDialog() {
        activity()?.let { welcomeStarter.launch(it) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // resumeSubject is a PublishSubject, so only subscribers present at resume time see this
        // signal.
        resumeSubject.onNext(Unit)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun observeRetry(): Observable<Unit> =
        resumeSubject

    override fun startWithChannel(startupChannel: StartupChannel?) {
        activity()?.let { tvOnboardingStarter.start(it, startupChannel) }
    }

    override fun setStartupChannel(startupChannel: StartupChannel?) {
        activity()?.let { welcomeTvStarter.startWelcome(it, startupChannel) }
    }

    /**
     * True only when the launching intent carries the dynamic-link data extra.
     */
    override fun hasUpdateDialogShown(): Boolean =
        activity()?.intent?.hasExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA") == true

    override fun openLaunchScreen() {
        // ── refresh recommendations periodically while connected
        val periodicWork = PeriodicWorkRequest.Builder(RecommendationUpdateWorker::class.java, 15, TimeUnit.MINUTES, 5, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // REPLACE cancels any work already queued under this name. With a 15-minute interval and a
        // 5-minute flex, each run falls within the last 5 minutes of every period, and only while
        // a network is connected.
        workManager.get().enqueueUniquePeriodicWork("RecommendationUpdateWork", ExistingPeriodicWorkPolicy.REPLACE, periodicWork)
    }

    /**
     * Emits the result codes of activity results whose request code the update controller claims.
     * It falls back to an empty stream when getActions() returns null.
     */
    fun createChannelIdsStream(): Observable<Int> =
        getActions()
            ?.dispatchNonNull { activity() }
            ?.filter { updateProvider.isUpdateRequest(it.requestCode) }
            ?.map { it.resultCode }
            ?: Observable.empty()

    /**
     * Prefers the channelId parsed from the JSON payload extra. If there is no payload, or it has
     * no channelId, the recommendations extra is used. The result is null when neither is present.
     */
    private fun readPayloadChannel(): String? {
        val json = activity()?.intent?.getStringExtra("payload")
        return json?.let {
            val channelId = Gson().fromJson(json, SalesManagoPushPayload::class.java)?.channelId
            if (channelId != null) return@let channelId
            (activity()?.intent?.getStringExtra("RECOMMENDATIONS_CHANNEL_EXTRA"))
        } ?: activity()?.intent?.getStringExtra("RECOMMENDATIONS_CHANNEL_EXTRA")
    }
}
