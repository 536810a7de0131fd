/*
 * Implements the splash router's navigation, device and update queries on top of whichever
 * activity the holder currently has. Each action that needs an activity quietly does nothing when
 * currentActivity() is null, except runRecommendationsUpdate, which fails instead. Attaching
 * registers this object as a lifecycle observer, so every onResume is passed on through
 * resumeSubject. Detaching removes the observer and unregisters the update controller. App updates
 * are delegated to AppUpdateController, and their result codes are taken from the activity-result
 * stream.
 */
package pl.wp.qualano.viper.splash

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import app.model.DynamicLinkPayload
import app.model.UpdateInfoBundle
import app.update.AppUpdateController
import app.mainscreen.MainScreenParams
import app.tvonboarding.TvOnboardingStarter
import pl.wp.qualano.viper.androidtv.welcome.WelcomeStarter
import app.welcome.SuperAppLauncher
import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.util.filterByDispatcher
import pl.wp.qualano.viper.androidtv._util.usecase.recomendations.UpdateRecommendations
import pl.wp.qualano.worker.RecommendationUpdateWorker
import app.core.DeviceTypeChecker
import pl.wp.qualano.viper.main.MainActivityStarter
import login.selection.LoginSelectionScreen
import be.BaseActivityHolder

class SplashRouting(
    private val loginSelectionStarter: LoginSelectionScreen,
    private val updateRecommendations: UpdateRecommendations,
    private val workManager: Provider<WorkManager>,
    private val mainStarter: MainActivityStarter,
    private val welcomeTvStarter: WelcomeStarter,
    private val welcomeStarter: SuperAppLauncher,
    private val tvOnboardingStarter: TvOnboardingStarter,
    private val deviceTypeChecker: DeviceTypeChecker,
    private val updateProvider: AppUpdateController,
) : BaseActivityHolder<AppCompatActivity>(),
    SplashRouter,
    DefaultLifecycleObserver {
    /**
     * A PublishSubject sends only to current subscribers, so a resume that happens before
     * getResumeEvents() is subscribed is lost.
     */
    private val resumeSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * This is built on first access. If activityResults() is null at that moment, the empty
     * observable is cached and stays for the life of this instance.
     */
    private val updateResultCodeEvents: Observable<Int> by lazy {
        observeUpdateResultCodes()
    }

    /**
     * The device type is asked once and then cached, because it cannot change while the app runs.
     */
    private val isTvDeviceLazy: Boolean by lazy {
        deviceTypeChecker.isTelevision()
    }

    private val isTabletDeviceLazy: Boolean by lazy {
        deviceTypeChecker.isTablet()
    }

    override val playServicesVersion = "3.73.1-gms-mobile (1721332013)"

    /**
     * Returns false when there is no activity or no intent.
     */
    override fun hasDynamicLink(): Boolean = currentActivity()?.intent?.hasExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA") ?: false

    /**
     * Keeps only results dispatched for the current activity, drops any whose request code the
     * update controller does not claim, and emits the bare result code.
     */
    private fun observeUpdateResultCodes(): Observable<Int> =
        activityResults()
            ?.filterByDispatcher { currentActivity() }
            ?.filter { result -> updateProvider.isUpdateRequest(result.requestCode) }
            ?.map { result -> result.resultCode }
            ?: Observable.empty()

    override fun updateCompletable(): Completable = updateProvider.startUpdate()

    override fun getUpdateInfoEvents(): Observable<UpdateInfoBundle> = updateProvider.getUpdateBundles()

    override fun getUpdateResultCodes(): Observable<Int> = updateResultCodeEvents

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // One Unit is emitted per resume, so subscribers can re-check state each time the splash
        // screen returns to the foreground.
        resumeSubject.onNext(Unit)
    }

    override fun hasRecommendationsChannelExtra(): Boolean = currentActivity()?.intent?.hasExtra("RECOMMENDATIONS_CHANNEL_EXTRA") ?: false

    override fun isTvDevice(): Boolean = isTvDeviceLazy

    override fun openTvOnboarding(channel: StartupChannel?) {
        currentActivity()?.let { tvOnboardingStarter.start(it, channel) }
    }

    override fun openWelcome() {
        currentActivity()?.let { welcomeStarter.launch(it) }
    }

    override fun finishTask() {
        currentActivity()?.finishAndRemoveTask()
    }

    /**
     * The work runs only while the device has a connected network.
     */
    override fun scheduleRecommendationUpdates() {
        val constraints =
            Constraints
                .Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        // Repeats every 15 minutes with a 5-minute flex window
        val recommendationUpdate =
            PeriodicWorkRequestBuilder<RecommendationUpdateWorker>(
                900_000L,
                TimeUnit.MILLISECONDS,
                300_000L,
                TimeUnit.MILLISECONDS,
            )
                .setConstraints(constraints)
                .build()
        // REPLACE means that calling this again cancels any work already queued under this unique
        // name and queues a new request.
        workManager.get().enqueueUniquePeriodicWork(
            "RecommendationUpdateWork",
            ExistingPeriodicWorkPolicy.REPLACE,
            recommendationUpdate,
        )
    }

    override fun getResumeEvents(): Observable<Unit> = resumeSubject

    override fun isTabletDevice(): Boolean = isTabletDeviceLazy

    /**
     * When there is no activity this fails with an error Completable, so the caller sees the
     * problem instead of a silent completion.
     */
    override fun runRecommendationsUpdate(): Completable = currentActivity()?.let { updateRecommendations(it) } ?: Completable.error(IllegalStateException("Context must be not null"))

    /**
     * The intent is read at subscription time, not at call time. A null result completes the Maybe
     * empty.
     */
    override fun getRecommendationsChannel(): Maybe<String> =
        Maybe.fromCallable {
            // The channel from the JSON payload comes first. If the payload is absent or has no
            // channel, the plain extra is used. Malformed JSON makes Gson throw, which errors the
            // Maybe.
            currentActivity()?.intent?.getStringExtra("payload")?.let {
                Gson().fromJson(it, DynamicLinkPayload::class.java)?.channel
            } ?: currentActivity()?.intent?.getStringExtra("RECOMMENDATIONS_CHANNEL_EXTRA")
        }

    override fun onAttach() {
        super.onAttach()

        // Registering here is what lets onResume reach resumeSubject.
        currentActivity()?.lifecycle?.addObserver(this)
    }

    override fun onDetach(finishing: Boolean) {
        // The observer is removed and the update controller released before the base class drops
        // the activity, while currentActivity() still returns it.
        currentActivity()?.lifecycle?.removeObserver(this)
        updateProvider.unregister()
        super.onDetach(finishing)
    }

    override fun handleUpdateInfo(updateInfoBundle: UpdateInfoBundle) {
        currentActivity()?.let { updateProvider.startUpdateFlow(updateInfoBundle, it) }
    }

    override fun observeUpdateAvailable(): Single<Boolean> = updateProvider.isImmediateUpdateAvailable()

    override fun openMainScreen(
        forceRestart: Boolean,
        channel: StartupChannel?,
    ) {
        currentActivity()?.let { activity -> mainStarter.startWithParams(activity, MainScreenParams(forceRestart, channel)) }
    }

    override fun openWelcomeTv(channel: StartupChannel?) {
        currentActivity()?.let { activity -> welcomeTvStarter.start(activity, channel) }
    }
}
