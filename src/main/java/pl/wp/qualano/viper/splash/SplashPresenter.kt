/*
 * Runs the splash startup sequence once a view attaches. A single Unit item passes through a long
 * chain of Rx steps that migrate and save local data, refresh the user, sync remote settings and
 * preload resources, and the last item decides which screen the router opens. Most steps are
 * wrappers that hold the item until a completable from the interactor or router finishes, so the
 * wrapping order in attachView is the order of work. An error in the main chain skips the
 * remaining steps and opens the main screen instead. Separate subscriptions react to update and
 * resume events from the router, and each is registered with addDisposable.
 */
package pl.wp.qualano.viper.splash

import analytics.LoginStatistic
import app.analytics6.AnalyticsLogger
import base.BasePresenter
import app.core.OptionalPair
import app.core.flatMapCompletableToItem
import app.core.handleError
import app.core.handleErrorInView
import app.core.pairSingleOrErrorWithEvent
import app.core.pairSingleWithEvent
import app.core.reportError
import app.core.retryCompletable
import pl.wp.qualano.util.subscribeCompletableDefault
import pl.wp.qualano.util.subscribeObservableDefault
import app.core.trackToAllLoggers
import app.gdpr2.GdprConfig
import app.logging2.LoggerHub
import app.model.RemoteConfig
import app.model.Settings2
import app.model.User
import app.model.UserAgreements
import app.splash.SplashInteractor2
import app.splash.SplashView
import app.view2.Presenter
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import logger.event.CustomEventStatistic
import pl.wp.qualano.data.bundle.AutoPlayStartupChannel
import pl.wp.qualano.data.bundle.PushStartupChannel
import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.data.entity.InstallationType
import pl.wp.qualano.logger.smartlook.SmartLookLogger
import pl.wp.qualano.util.gdpr.GdprEvent
import pl.wp.qualano.util.updateprovider.UpdateType
import java.util.concurrent.TimeUnit

/**
 * Declares no mutable fields; interactor and routing are handed to BasePresenter, and log is used
 * for statistics and custom events.
 */
class SplashPresenter(interactor: SplashInteractor2,
    routing: SplashRouter,
    private val log: LoggerHub) :
    BasePresenter<SplashView, SplashInteractor2, SplashRouter>(interactor,
        routing), Presenter<SplashView> {

    override fun attachView(attachingView: SplashView) {
        super.attachView(attachingView)

        // The chain starts from one item, but steps that flatMap onto getSettings pass on one item
        // per settings emission, so later steps run once for each.
        val start = Observable.just(Unit)
        val versionShown = showVersionCode(start)
        // If routing reports an available update, the item is filtered out here and nothing after
        // this line runs, so this chain opens no next screen.
        val updateRequirementChecked = breakIfAppRequiresUpdate(versionShown)
        // The wrappers apply from the innermost outward, so cookie migration runs first and the
        // push migration step runs last. Each flatMapCompletableToItem step holds the item
        // until its completable finishes, and any error ends the whole chain in the onError branch
        // below.
        val pushesMigrated = migratePushesToFirebaseIfNeeded(applyFetchStep(applyInitSettingsFlow(applyLoadLocalData(applyLoadTvConfig(applyLoadAppConfig(applyLoadStartupStep(applyCookieMigration(updateRequirementChecked))))))))
        // Its input is the Settings2 produced by the push migration, passed through unchanged.
        val credentialsMigrated = migrateToNewCredentialsFormatIfNeeded(pushesMigrated)
        val permissionsChecked = applyCheckPermissions(credentialsMigrated)
        // Channels are read on the io scheduler; errors while loading them are swallowed and the
        // incoming item is passed on.
        val channelsPreloaded = preloadChannelsToCache(applyLoadVersionInfo(permissionsChecked))
        // From here the item is a User, which the chain on the next line needs.
        val userRefreshed = refreshUser(applyLoadPrimaryData(channelsPreloaded))
        // Read from the inside out: save settings, sync remote settings, preload images, apply
        // GDPR or track launch, check for updates, and then the TV worker side effect. Every step
        // except the last needs a User, so this chain must come after refreshUser.
        val recommendationWorkerStarted = initRecommendationUpdateWorkerOnTvDevice(applyUpdateCheck(observeStartupRoute(preloadDynamicImageResources(applyWaitForStartup(applySaveStartupState(userRefreshed))))))
        // The User is dropped here; the next screen decision is built from freshly read settings
        // plus the ads state and a user loaded once more.
        val nextScreenInfos = assembleNextScreenInfo(loadSettingsStream(recommendationWorkerStarted))
        val recommendationsChannelLogged = logIfHasRecommendationsChannelId(nextScreenInfos)
        val startupChannels = mapToStartupChannel(recommendationsChannelLogged)
        // Navigation touches the view layer, so results move to the main thread after earlier
        // steps switched to io.
        val startupOnMainThread = startupChannels.observeOn(AndroidSchedulers.mainThread())

        // On an error the view is told about it and the main screen opens without a forced
        // restart.
        addDisposable(subscribeObservableDefault(startupOnMainThread,
            onNext = { (nextScreenInfo, startupChannel) ->
                navigateToNextScreen(nextScreenInfo, startupChannel)
            },
            onError = {
                it.handleErrorInView(view)
                it.printStackTrace()
                routing.openMainScreen(forceRestart = false)
            }))

        val updateInfoEvents = routing.getUpdateInfoEvents()
        // Only immediate updates are forwarded; other update types are ignored by this
        // subscription.
        val immediateUpdates = updateInfoEvents.filter { it.updateType == UpdateType.IMMEDIATE }
        val immediateUpdatesOnIo = immediateUpdates.subscribeOn(Schedulers.io())

        addDisposable(subscribeObservableDefault(immediateUpdatesOnIo,
            onNext = { routing.handleUpdateInfo(it) },
            onError = { it.handleError() }))

        // Each resume event runs updateCompletable on io; an error from it ends this subscription,
        // so later resumes are no longer handled.
        addDisposable(
            routing.getResumeEvents()
                .observeOn(Schedulers.io())
                .flatMapCompletable { routing.updateCompletable() }
                .subscribeCompletableDefault(onError = { it.handleError() }))

        addDisposable(subscribeObservableDefault(Observables.combineLatest(routing.getUpdateResultCodes(),
            routing.getUpdateInfoEvents()).filter {
            // combineLatest re-checks the latest pair whenever either stream emits, once both have
            // emitted; the task finishes for an immediate update with result code 0.
            it.second.updateType == UpdateType.IMMEDIATE && it.first == 0
        },
            onNext = { routing.finishTask() },
            onError = { it.handleError() }))
    }

    fun <T> applyCookieMigration(upstream: Observable<T>) = upstream.flatMapCompletableToItem { interactor.migrateCookiesIfNeeded() }

    fun <T> applyLoadTvConfig(upstream: Observable<T>) = upstream.flatMapCompletableToItem { interactor.openSettings() }

    fun <T> applyLoadAppConfig(upstream: Observable<T>) = upstream.flatMapCompletableToItem { interactor.countAppStartsFromApkInstallationAndSaveToDb() }

    fun <T> applyLoadPrimaryData(upstream: Observable<T>) = upstream.flatMapCompletableToItem { interactor.declineCookies() }

    fun <T> applyLoadVersionInfo(upstream: Observable<T>) = upstream.flatMapCompletableToItem { interactor.observeLoginState() }

    fun <T> applyLoadStartupStep(upstream: Observable<T>) = upstream.flatMapCompletableToItem { interactor.checkInstallationTypeAndSaveToDb() }

    fun <T> applyFetchStep(upstream: Observable<T>) = upstream.flatMapCompletableToItem { interactor.saveAppVersionToDb() }

    /**
     * A hanging sync attempt is cut off after 3 seconds with a timeout error, and retryCompletable
     * then decides what happens to it.
     */
    fun <T> applyWaitForStartup(upstream: Observable<T>) = upstream.flatMapCompletableToItem { interactor.syncRemoteSettings().timeout(3, TimeUnit.SECONDS).retryCompletable() }

    fun <T> applyLoadLocalData(upstream: Observable<T>) = upstream.flatMapCompletableToItem { interactor.saveShouldBackgroundPlayingDialogBeDisplayed() }

    fun <T> applyCheckPermissions(upstream: Observable<T>) = upstream.flatMapCompletableToItem { interactor.observeUpdateFlag() }

    /**
     * Takes a User, so it must follow refreshUser; the same user is passed on after
     * saveUserSettings completes.
     */
    fun applySaveStartupState(upstream: Observable<User>) = upstream.flatMapCompletableToItem { interactor.saveUserSettings(it) }

    fun <T> preloadDynamicImageResources(upstream: Observable<T>) =
        upstream.flatMapCompletableToItem {
            // Each non-empty URL is opened on io concurrently; the step completes only when all of
            // them complete, and one failure fails the main chain. On a phone that is up to four
            // banner URLs plus the popup URL.
            interactor.observeSettingsResult()
                .flatMapObservable { config -> Observable.fromArray(*config.getImageUrls(), config.urlForBuyPremiumPopupImageWhenUserSwitchesChannel) }
                .filter { it.isNotEmpty() }
                .flatMapCompletable { interactor.openUrl(it).subscribeOn(Schedulers.io()) }
        }

    fun applyUpdateCheck(upstream: Observable<User>): Observable<User> =
        upstream.flatMapCompletableToItem {
            // Off TV the filter yields an empty Maybe, and flatMapCompletable then completes at
            // once, so the user passes through without work.
            Single.fromCallable { routing.isTvDevice() }
                .filter { it }
                .flatMapCompletable { routing.runRecommendationsUpdate() }
        }

    fun <T> applyInitSettingsFlow(upstream: Observable<T>) = upstream.flatMapCompletableToItem {
        // Settings whose workers are not yet deleted wait for deleteWorkersAndUpdateDeletionFlag;
        // ignoreElements keeps only completion or error, so the step waits for getSettings to
        // complete.
        val completable = interactor.getSettings()
            .flatMapSingle { settings ->
                if (settings.areWorkersDeleted) Single.just(settings)
                else interactor.deleteWorkersAndUpdateDeletionFlag()
                        .toSingleDefault(settings)
            }
            .ignoreElements()

        // A NullPointerException is reported and turned into completion so startup continues; any
        // other error still fails the main chain.
        completable
            .onErrorResumeNext { throwable ->
                if (throwable is NullPointerException) Completable.fromAction {
                    throwable.reportError()
                }
                else Completable.error(throwable)
            }
    }

    fun <T> preloadChannelsToCache(upstream: Observable<T>): Observable<T> =
        upstream
            .observeOn(Schedulers.io())
            .flatMapSingle { incoming ->
                interactor
                    .observeChannels()
                    .first(emptyList())
                    .onErrorReturn { emptyList() }
                    .map { incoming }
            }

    /**
     * showVersionInfo needs the main thread; when view is null nothing is shown and the item still
     * passes.
     */
    fun <T> showVersionCode(upstream: Observable<T>): Observable<T> =
        upstream
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { view?.showVersionInfo(routing.playServicesVersion) }

    /**
     * Example: seenOnboardingVersionCode 10 with appVersionCode 12 gives
     * shouldOnboardingBeDisplayed true, equal codes give false. The ads flag fills
     * doesUserHaveEpgSelected, and an error from getUserOnce fails the main chain.
     */
    fun assembleNextScreenInfo(upstream: Observable<Settings2>): Observable<NextScreenInfo> =
        upstream
            .flatMapSingle { settings ->
                interactor.observeAdsEnabled().pairSingleOrErrorWithEvent(settings) }
            .flatMapSingle { (settings, adsEnabled) ->
                interactor.getUserOnce().map { user -> Triple(settings, adsEnabled, user) } }
            .map { (settings, adsEnabled, user) ->
                NextScreenInfo(settings.installationType,
                    settings.shouldUpdateDialogBeDisplayed,
                    adsEnabled,
                    settings.seenOnboardingVersionCode < settings.appVersionCode,
                    !user.isGuest)
            }

    /**
     * A failed fetch is logged and replaced with a default User(). Every later step therefore
     * always gets a user, who may be a guest.
     */
    fun <T> refreshUser(upstream: Observable<T>): Observable<User> = upstream.flatMapSingle {
            // The fallback User() is produced after doOnSuccess, so only a successfully loaded
            // non-guest reaches the login statistic.
            interactor.observeUser()
                .applyRecommendationLog()
                .doOnError { it.handleError() }
                .onErrorReturn { User() }
        }

    /**
     * Dispatches only to AnalyticsLogger and SmartLookLogger, with the last LoginStatistic
     * argument fixed to true.
     */
    fun Single<User>.applyRecommendationLog(): Single<User> =
        doOnSuccess { user -> if (user.isNotGuest) log.dispatchStatistic(LoginStatistic(user.isPremium,
            user.subscriptions, true), listOf(AnalyticsLogger::class, SmartLookLogger::class)) }

    fun <T> logIfHasRecommendationsChannelId(upstream: Observable<T>): Observable<T> =
        upstream.doOnNext {
            // The check reads the router's state, not the item, so the event is tracked for every
            // item that reaches this step while the extra is present.
            if (routing.hasRecommendationsChannelExtra()) log.trackToAllLoggers(CustomEventStatistic("recommendationsChannelClick"))
        }

    /**
     * With a recorded agreements time the GDPR decision is applied with that time, as accept when
     * agreed fully and reject otherwise; without it only trackLaunch runs.
     */
    fun observeStartupRoute(upstream: Observable<User>): Observable<User> =
        upstream
            .observeOn(Schedulers.io())
            .flatMapCompletableToItem { user ->
                user.userAgreements.gdprConfig?.let(interactor::applyGdprConfig) ?: interactor.trackLaunch()
            }

    /**
     * For any installation type other than UPDATE, areWorkersDeleted is set to false before
     * saving; UPDATE settings are saved unchanged. The saved settings go downstream.
     */
    fun <T> loadSettingsStream(upstream: Observable<T>): Observable<Settings2> =
        upstream.flatMap { interactor.getSettings() }
            .map { if (it.installationType == InstallationType.UPDATE) it else it.copy(areWorkersDeleted = false) }
            .flatMapCompletableToItem(interactor::saveSettings)

    fun initRecommendationUpdateWorkerOnTvDevice(upstream: Observable<User>): Observable<User> =
        upstream.doOnNext { if (routing.isTvDevice()) routing.scheduleRecommendationUpdates() }

    /**
     * Each item is paired with the update flag; a true flag drops the item, so the chain ends here
     * without emitting.
     */
    fun <T> breakIfAppRequiresUpdate(upstream: Observable<T>): Observable<T> =
        upstream
            .flatMapSingle { routing.observeUpdateAvailable().pairSingleOrErrorWithEvent(it) }
            .filter { !it.second }
            .map { it.first }

    /**
     * On first launch checkForUpdate runs and showUpdateError follows its completion; errors are
     * handled and the item passes on, so this step does not fail the chain.
     */
    fun <T> migrateToNewCredentialsFormatIfNeeded(upstream: Observable<T>): Observable<T> =
        upstream
            .flatMapSingle { incoming ->
                if (interactor.isFirstLaunch()) interactor
                    .checkForUpdate()
                    .doOnComplete { interactor.showUpdateError() }
                    .toSingleDefault(incoming)
                    .doOnError { e -> e.handleError() }
                    .onErrorReturn { incoming }
                else Single.just(incoming) }

    /**
     * Settings already flagged as migrated pass straight through; otherwise
     * migratePushesToFirebase must complete first, and its error fails the main chain.
     */
    fun <T> migratePushesToFirebaseIfNeeded(upstream: Observable<T>): Observable<Settings2> =
        upstream.flatMap { interactor.getSettings() }
            .flatMapSingle { settings ->
                if (settings.arePushesMigratedToFirebase) Single.just(settings)
                else interactor.migratePushesToFirebase().toSingleDefault(settings)
            }

    /**
     * The push channel from routing wins; only when it is empty is the autoplay channel from
     * settings used.
     */
    fun <T> mapToStartupChannel(
        upstream: Observable<T>
    ): Observable<OptionalPair<T, StartupChannel>> =
        upstream
            .flatMapSingle { getPushChannelStream().switchIfEmpty(getStartupChannelStream()).pairSingleWithEvent(it) }

    /**
     * Takes the first settings item with autoplay on and a recently watched id other than "-997";
     * if none arrives before getSettings completes, the Maybe is empty.
     */
    fun getStartupChannelIdOnce() : Maybe<String> =
        interactor.getSettings().filter { it.autoPlayEnabled }
                .filter { it.recentlyWatchedChannelId != "-997" }
                .map { it.recentlyWatchedChannelId }
                .firstElement()

    fun getPushChannelStream(): Maybe<StartupChannel> =
        routing.getRecommendationsChannel().map { PushStartupChannel(it) }

    /**
     * An empty Maybe becomes an AutoPlayStartupChannel with an empty id, which sanitizeChannel
     * later turns into null, so navigation gets no channel.
     */
    fun getStartupChannelStream(): Maybe<StartupChannel> =
        getStartupChannelIdOnce().defaultIfEmpty("").map { AutoPlayStartupChannel(it) }

    /**
     * The branches are checked in order, so the first matching check picks the set of URLs. The
     * second branch holds only the tablet banner URLs.
     */
    fun RemoteConfig.getImageUrls() =
        when {
            routing.isTvDevice() ->
                arrayOf(urlForBannerImageVisibleWhenAdIsPlayingForTv,
                    urlForBannerImageVisibleWhenStreamIsPlayingForTv)
            // A tablet gets two URLs and every other non-TV device four; the popup URL is added in
            // preloadDynamicImageResources.
            routing.isTabletDevice() ->
                arrayOf(urlForBannerImageVisibleWhenStreamIsPlayingForTablet,
                    urlForBannerImageVisibleWhenAdIsPlayingForTablet)
            else ->
                arrayOf(urlForBannerImageVisibleWhenStreamIsPlaying,
                    urlForBannerImageVisibleWhenStreamIsPlayingFullscreen,
                    urlForBannerImageVisibleWhenAdIsPlaying,
                    urlForBannerImageVisibleWhenAdIsPlayingFullscreen)
        }

    fun navigateToNextScreen(nextScreenInfo: NextScreenInfo,
        startChannel: StartupChannel?) {
        // Null and empty-id channels both become null before any route is chosen.
        val channel = sanitizeChannel(startChannel)

        when {
            // A logged-out TV that needs onboarding gets openTvOnboarding, since this branch is
            // checked first. A logged-out phone started through a dynamic link skips openWelcome
            // and reaches the main screen.
            nextScreenInfo.shouldOnboardingBeDisplayed && routing.isTvDevice() ->
                routing.openTvOnboarding(channel)
            !nextScreenInfo.isUserLoggedIn && !routing.isTvDevice() && !routing.hasDynamicLink() ->
                routing.openWelcome()
            !nextScreenInfo.isUserLoggedIn && routing.isTvDevice() ->
                routing.openWelcomeTv(channel)
            else -> routing.openMainScreen(nextScreenInfo.shouldUpdateDialogBeDisplayed, channel)
        }
    }

    fun sanitizeChannel(channel: StartupChannel?) =
        if (channel == null || channel.channelId.isEmpty()) null else channel

    data class NextScreenInfo(
        val installationType: InstallationType,
        val shouldUpdateDialogBeDisplayed: Boolean,
        val doesUserHaveEpgSelected: Boolean,
        val shouldOnboardingBeDisplayed: Boolean,
        val isUserLoggedIn: Boolean)

    /**
     * Null when no agreements update time is recorded, which makes observeStartupRoute fall back
     * to trackLaunch; otherwise the event's config gets that time as its decision time.
     */
    private val UserAgreements.gdprConfig: GdprConfig? get() = agreementsUpdateTimeInMillis?.let { timestamp -> gdprEvent.configFactory().copy(decisionTimeInMillis = timestamp) }

    private val UserAgreements.gdprEvent: GdprEvent get() = if (isAgreedFully) GdprEvent.USER_EDITION_ACCEPT else GdprEvent.USER_EDITION_REJECT
}
