/*
 * Drives one video player through a PlayerState2 object: nearly every call replaces `state` with
 * what the state's method returns, and the state can also set a new state itself through
 * onStateChanged. Clip resources are built directly for clips without a preroll or fetched as an
 * ads request otherwise, then shared and handed to the state. When midrolls are enabled, each
 * non-preroll clip is passed to a DAI event handler, and loadDaiClip requests ad breaks timed to
 * start shortly before each block. attachView must run before most other calls, because it sets
 * the ExoPlayer, the ad controller and the cast manager and starts the event subscriptions;
 * onDestroyView clears those subscriptions. Errors are sorted by type into non-fatal reports,
 * reloads limited by a ten-second retry window, or a state error.
 */
package pl.wp.player.impl

import androidx.media3.exoplayer.ExoPlayer
import app.ads.preroll.ClipResources
import app.playback.ClipConfig
import app.playback.QoeData
import adevents.AdEvent
import app.player.contract.Player2
import controlpanel.ControlPanelPresenter
import controlpanel.ControlPanelAction
import app.player.events.PlayerInitializationWPPlayerStatEvent
import io.reactivex.schedulers.Schedulers
import ads.VideoAdController
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ui.callbacks.ViewLifecycleCallbacks
import app.logging.AppLogger
import org.joda.time.DateTime
import pl.wp.player.ClipRequestBuilder
import pl.wp.player.ExoMediaException
import pl.wp.player.ExoPlayerEvent
import pl.wp.player.ManifestException
import pl.wp.player.PlaybackState
import pl.wp.player.PlayerController
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventType
import pl.wp.player.SegmentException
import pl.wp.player.WPPlayerException
import pl.wp.player.api.ClipResourcesService
import pl.wp.player.api.ads.impl.wptv.AdsRequestParams
import pl.wp.player.api.ads.impl.wptv.overrideDurationParams
import pl.wp.player.cast.CastEvent
import pl.wp.player.cast.CastEventType
import pl.wp.player.cast.CastManager
import pl.wp.player.dai.DaiEvent
import pl.wp.player.dai.DaiEventHandler
import pl.wp.player.entity.AdType
import pl.wp.player.entity.ClipType
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.model.ClipEvent
import pl.wp.player.model.MediaStreamType
import pl.wp.player.qoe.MuxQoeMeasurement
import pl.wp.player.qoe.QoeMeasurement
import pl.wp.player.state.MediaPlayerViewManager
import pl.wp.player.state.PlayerState2
import pl.wp.player.state.StateDataManager
import pl.wp.player.state.StateName
import pl.wp.player.util.filterOut
import pl.wp.player.util.secondsToMillis
import pl.wp.player.impl.currentTime
import pl.wp.player.view.WPPlayerView
import app.preload.UrlPreloader
import stats.AdsInjectedEvent
import stats.DaiStatusEvent
import stats.NoAdsInjectedEvent

/**
 * QoeMeasurement and UrlPreloader calls are delegated to the injected instances. All Rx
 * subscriptions started here go into `subscriptions`, which onDestroyView clears.
 */
internal class WPPlayerImpl(
    private val providers: WPPlayerViewProviders,
    private val schedulersWrapper: SchedulersWrapper,
    private var state: PlayerState2,
    private val stateDataManager: StateDataManager,
    private val clipResourcesService: ClipResourcesService,
    private val mediaPlayerViewManager: MediaPlayerViewManager,
    var isDefaultRetryClicksHandlingEnabled: Boolean,
    private var doesActivityRecreateOnOrientationChange: Boolean = false,
    private val subscriptions: CompositeDisposable = CompositeDisposable(),
    private val qoeMeasurement: QoeMeasurement = MuxQoeMeasurement(),
    private val videoPreloader: UrlPreloader,
) : PlayerController,
    ControlPanelPresenter.Listener,
    ViewLifecycleCallbacks.TwoActionCallbacks,
    Player2.PlayerCallbacks,
    PlayerController.ErrorCallback,
    PlayerState2.StateListener,
    QoeMeasurement by qoeMeasurement,
    UrlPreloader by videoPreloader {

    /**
     * Read only by isCastOrAdsActive, where it decides whether leaving the view pauses playback.
     */
    private var autoPlayEnabled: Boolean = false
    /**
     * Turned on by prepare() and off by detachView(); loadClipResourcesObs checks it when a clip
     * loads.
     */
    private var midrollEnabled: Boolean = false

    /**
     * Both lateinit fields are set only in attachView. Methods that read them without an
     * isInitialized check throw if they are called before the view is attached.
     */
    private lateinit var ima3Player: VideoAdController
    private lateinit var player: ExoPlayer
    /**
     * Starts at 0 and is stamped on each retry or stream-not-found report; isRetryAllowed measures
     * elapsed time from this value.
     */
    private var lastRetryTime = 0L
    private var errorCallback: PlayerController.ErrorCallback? = null
    private var castManager: CastManager? = null

    /**
     * Falls back to an empty observable, so a state that subscribes before any clip is loaded gets
     * completion and no items.
     */
    private val clipResourcesObs: Observable<ClipResources>
        get() = currentClipResources ?: Observable.empty()

    /**
     * Holds the shared, scheduled observable from the latest load. reset() reuses it when no
     * clipConfig is stored.
     */
    private var currentClipResources: Observable<ClipResources>? = null

    /**
     * Set by attachView and cleared by onDestroyView; midroll results that arrive after the view
     * is gone are dropped.
     */
    private var attached: Boolean = false
    private var controlPanelPresenter: ControlPanelPresenter? = null
    private var clipConfig: ClipConfig? = null
    /**
     * Both flags are updated on each VIDEO_SOURCE_INITIALIZING_STARTED event (see
     * observeAdvertEvents).
     */
    private var adPlaying = false

    private var midrollVideo: Boolean = false
    /**
     * Set only when the activity is recreated on rotation; onViewStop consumes it once so the
     * rotation does not pause playback.
     */
    private var orientationChanged = false

    private var playerViewDelegate: ViewLifecycleCallbacks = ViewLifecycleCallbacks.getNoOpListener()

    private var controlPanelShown = true

    private val maxRetryIntervalMs = 10000

    /**
     * Each delivered ad is counted as one segment of this length when the injected ad time is
     * reported.
     */
    private val segmentDurationMs = 15000L

    /**
     * Lead time for midroll requests; setMidrollLoadingTime can replace it.
     */
    private var midrollLoadingTimeMs = 1200L

    private val eventsDispatcher = PlayerEventsDispatcherImpl(state.clipResources, subscriptions)

    /**
     * Carries actions handed back to the app: Reset when default retry handling is off, and
     * Favourite.
     */
    override val userActions: PublishSubject<ControlPanelAction> = PublishSubject.create()

    private val errorSubject = PublishSubject.create<WPPlayerException>()

    private val daiEventHandler = DaiEventHandler(this, mediaPlayerViewManager)
    private val skipClicksSubject = PublishSubject.create<Unit>()
    private val replayClicksSubject = PublishSubject.create<Unit>()
    val skipClicks: Observable<Unit> = skipClicksSubject
    val replayClicks: Observable<Unit> = replayClicksSubject

    /**
     * On each new video source, switchMap drops the previous source's CDN watch and starts a new
     * one. Because of this, distinctUntilChanged starts fresh per source and the first non-empty
     * URL is always passed to onCdnChanged.
     */
    private fun observeCdnChanges() {
        stateDataManager.getPlayerEvents()
            .observeOn(Schedulers.io())
            .filter { it.type == PlayerEventType.VIDEO_SOURCE_INITIALIZING_STARTED }
            .switchMap { stateDataManager.getCdnUrlChanges().filter { cdnUrl -> cdnUrl.isNotEmpty() }.distinctUntilChanged() }
            .doOnNext(this::onCdnChanged)
            .subscribe()
            .also(::addSubscription)
    }

    override fun setDescriptionUrl(descriptionUrl: String?) {
        descriptionUrl?.let { ima3Player.setDescriptionUrl(it) }
    }

    override fun setOnErrorCallback(onErrorCallback: PlayerController.ErrorCallback) {
        errorCallback = onErrorCallback
    }

    /**
     * Both calls return empty/null until attachView has supplied the cast manager and the player.
     */
    override fun getCastEvents(): Observable<CastEvent> = castManager?.events ?: Observable.empty()

    override fun getAdEvents(): Observable<AdEvent> = Observable.empty()

    override fun playerState(): StateName = state.name

    override fun getExoPlayer(): ExoPlayer? = if (::player.isInitialized) player else null

    override fun seekTo(miliseconds: Long) {
        state = state.seekTo(miliseconds)
    }

    override fun getPlayerEvents(): Observable<PlayerEvent> {
        return state.clipResources
    }

    /**
     * Only the rekid inside the existing adsParams changes. If adsParams is null it stays null,
     * and the setting is copied and stored back whole.
     */
    override fun startReking(rekid: Int) {
        val currentConfig = stateDataManager.wpPlayerSettings
        stateDataManager.wpPlayerSettings =
            currentConfig.copy(
                adsParams = currentConfig.adsParams?.copy(rekid = rekid)
            )
    }

    /**
     * Stopping writes the rekid to adsParamsOverride, the same path that setMidrollRekid uses, not
     * to adsParams.
     */
    override fun stopReking(rekid: Int) = setMidrollRekid(rekid)

    override fun setMidrollRekid(rekid: Int) {
        val currentConfig = stateDataManager.wpPlayerSettings
        stateDataManager.wpPlayerSettings =
            currentConfig.copy(
                adsParamsOverride = currentConfig.adsParamsOverride?.copy(rekid = rekid)
            )
    }

    /**
     * Stores the config and applies its ads overrides before the request is built, so that
     * getPrerollParams reads the updated settings. requestClipResources can throw
     * IllegalStateException synchronously.
     */
    override fun loadClip(clipConfig: ClipConfig) {
        AppLogger.logEvent(PlayerInitializationWPPlayerStatEvent(clipConfig.withPreroll))
        this.clipConfig = clipConfig

        clipResourcesService.addAdsApiParamsOverrides(clipConfig.adsApiParamsOverrides)
        onClipConfigChanged(clipConfig)
        loadClipResourcesObs(clipConfig.requestClipResources())
    }

    /**
     * A null argument is ignored, so the current resources stay in place.
     */
    override fun setClipResources(clipResources: ClipResources?) {
        clipResources?.let { loadClipResourcesObs(Observable.just(it)) }
    }

    /**
     * The player and control panel must exist before state.initializeView receives them. The
     * observers start last because they read ima3Player and the new state. castManager!! throws if
     * the provider returned null.
     */
    override fun attachView(wpPlayerView: WPPlayerView, fullScreenCallBack: PlayerController.FullScreenCallback) {
        attached = true
        playerViewDelegate = providers.getVisibilityNotifier(wpPlayerView, this)

        val playerView = providers.getMediaPlayerView(wpPlayerView)
        player = playerView.getPlayer()
        val controlPanelPresenter = providers.getControlPanelPresenter(wpPlayerView, playerView)
        this.controlPanelPresenter = controlPanelPresenter
        configureControlPanel(controlPanelPresenter)

        ima3Player = providers.getIma3Player(wpPlayerView)
        castManager = providers.getCastManager(wpPlayerView)
        state = state.initializeView(
            playerView,
            controlPanelPresenter,
            ima3Player,
            castManager!!,
            this,
            this,
            fullScreenCallBack,
        )

        observeAdvertEvents()
        observeIma3Events()
        observeCdnChanges()
    }

    /**
     * Only midrolls are disabled; the view subscriptions stay active until onDestroyView.
     */
    override fun detachView() {
        midrollEnabled = false
    }

    override fun playerStateChanges(): Observable<ExoPlayerEvent> {
        // defer fetches the manager's observable anew for each subscriber, so late subscribers get
        // the current one.
        return Observable.defer { mediaPlayerViewManager.observePlayerEvents() }
    }

    override fun setMidrollLoadingTime(midrollVideoAverageLoadingTimeInMillis: Long) {
        midrollLoadingTimeMs = midrollVideoAverageLoadingTimeInMillis
    }

    override fun showControls() {
        controlPanelPresenter?.showControlPanelView()
    }

    override fun setControlsEnabled(isEnabled: Boolean) {
        if (isEnabled) controlPanelPresenter?.show() else controlPanelPresenter?.hide()
    }

    override fun hideControls() {
        state = state.seekTo(-1L)
    }

    override fun isReady(): Boolean {
        return state.isPlayable()
    }

    /**
     * Reads `player` directly, so this must follow attachView.
     */
    override fun attachQoeData(qoeData: QoeData, wpPlayerView: WPPlayerView) {
        val currentPlayer = player
        attach(qoeData, currentPlayer, wpPlayerView.mediaPlayerViewLayer)
    }

    /**
     * Rebuilds the request from the stored config when there is one; otherwise it reloads the last
     * shared observable. If neither exists, setRetryClipResources(null) reports an error.
     */
    override fun reset() {
        clipConfig?.let { ClipRequestBuilder.create(it) }
            ?.also { setRetryClipResources(Observable.just(it)) }
            ?: run {
                this.setRetryClipResources(currentClipResources)
            }
    }

    override fun prepare() {
        midrollEnabled = true
    }

    override fun loadDaiClip(clipConfig: ClipConfig, daiEvent: DaiEvent?) {
        // Without a DAI event there is no block to fill, so nothing is requested.
        daiEvent ?: return
        clipResourcesService.requestAds(
            getMidrollParams(daiEvent.durationInMillis, clipConfig.adType == AdType.AUDIO),
            getMidrollServiceName(),
            clipConfig,
        ).delay(computeMidrollDelay(daiEvent), TimeUnit.MILLISECONDS)
            .applySchedulers()
            .map { clip -> clip.copy(adBlockEndInMillis = daiEvent.startTimeInMillis + daiEvent.durationInMillis, isDaiAdBlock = true) }
            .reportAdInjectionStatus(clipConfig, daiEvent.durationInMillis)
            .filter { it.getAdsListSize() > 0 }
            .subscribeBy(
                onError = { AppLogger.logError(WPPlayerException("Cannot play midroll", it)) },
                onNext = { clip -> if (attached) state = state.withMidrollResources(clip) },
            )
            .let(::addSubscription)
    }

    override fun setFullScreenState(newState: FullScreenState) {
        // Marks the rotation so the next onViewStop does not pause playback.
        if (doesActivityRecreateOnOrientationChange) orientationChanged = true
        state = state.changeFullScreen(newState)
        onFullScreenChanged(newState)
    }

    override fun setAutoPlay(isEnabled: Boolean) {
        autoPlayEnabled = isEnabled
    }

    override fun onError(error: WPPlayerException) {
        // Checked in order. Stream-not-found runs when 10 s or more have passed since the last
        // retry: it is reported as non-fatal and restarts the window. An ExoMediaException in the
        // same case is reported and reloaded through reset(). Within the window both fall through
        // to the later branches.
        if (error is ManifestException && error.streamNotFound && !isRetryAllowed()) {
            lastRetryTime = schedulersWrapper.currentTime()
            errorCallback?.onError(error.markNonFatal())
        } else if (error is ExoMediaException && !isRetryAllowed()) {
            errorCallback?.onError(error.markNonFatal())
            errorSubject.onNext(error.markNonFatal())
            reset()
        } else if (error is SegmentException) {
            errorCallback?.onError(error.markNonFatal())
            errorSubject.onNext(error.markNonFatal())
        } else if (error is ManifestException) {
            errorCallback?.onError(error)
            qoeMeasurement.onError(error)
        } else {
            errorCallback?.onError(error)
            errorSubject.onNext(error)
            state = state.onError(error)
            qoeMeasurement.onError(error)
        }
    }

    override fun setDefaultPlayerTimeoutMs(timeoutInMillis: Long) {
        ima3Player.setAdLoadingTimeout(timeoutInMillis)
    }

    override fun setFavourite(favourite: Boolean) {
        state = state.setFavourite(favourite)
    }

    /**
     * Reads `player`, so it requires attachView. Time shift defaults to false when no clip config
     * is stored.
     */
    override fun getPlaybackState(): PlaybackState {
            val currentPlayer = player
            return PlaybackState(
                bufferedPosition = currentPlayer.bufferedPosition,
                bufferedOffset = currentPlayer.totalBufferedDuration,
                currentPosition = currentPlayer.currentPosition,
                duration = currentPlayer.duration,
                playbackSpeed = currentPlayer.playbackParameters.speed,
                liveOffset = currentPlayer.currentLiveOffset,
                timeshiftAvailable = clipConfig?.hasTimeShift ?: false,
            )
        }

    val isPlaying: Boolean
        get() = state.name == StateName.PLAYING

    /**
     * Counts as muted only at volume exactly 0, the value that mute() sets.
     */
    override fun isMuted(): Boolean = ::player.isInitialized && player.volume == 0f

    val isCastInitialized: Boolean get() = state.isInitialized()

    override fun isCasting(): Boolean = castManager?.isConnected() == true

    override fun isFullScreen(): Boolean = stateDataManager.isFullScreenOn()

    override fun getVisibilityEvents(): Observable<Unit> = stateDataManager.getViewabilityEventsObservable()

    /**
     * Emits Unit each time the state reports PLAYING_ALL_FINISHED.
     */
    override fun getCompletions(): Observable<Unit> =
        state.clipResources.filter { it.type == PlayerEventType.PLAYING_ALL_FINISHED }.map { }

    override fun detailsClicks(): Flowable<Unit> = Flowable.never()

    override fun menuClicks(): Flowable<Unit> = Flowable.never()

    override fun clearPlayer() {
        // With the config cleared, a later reset() falls back to currentClipResources.
        clipConfig = null
        state = state.stop()
    }

    override fun restart() = reset()

    override fun onCastPlaybackFinished() {
        state = state.onPlaybackFinished()
    }

    override fun onStateChanged(nextState: PlayerState2) {
        // A state that sets itself here during a transition makes moveState discard the
        // transition's return value.
        state = nextState
    }

    override fun showOverlay() {
        controlPanelPresenter?.show()
    }

    // The player came into view: a loaded clip plays on.
    override fun onFirstAction() {
        if (state.isInitialized()) state = state.play()
    }

    // The player left the view: a loaded clip pauses.
    override fun onSecondAction() {
        if (!isCastOrAdsActive() && state.isInitialized()) {
            state = state.pause()
        }
    }

    // The screen started: the player's visibility is watched again.
    override fun onStart() = onViewStart()

    override fun onBackPressed() {
        state.onBackPressed()
    }

    override fun onDestroy() {
        state.onDestroy()
    }

    override fun onDestroyView() {
        attached = false
        playerViewDelegate.onDestroyView()
        playerViewDelegate = ViewLifecycleCallbacks.getNoOpListener()
        state = state.onDestroyView()
        subscriptions.clear()
        release()
    }

    override fun observeUserActions(userActions: Observable<ControlPanelAction>): Disposable {
        // retry() resubscribes on upstream errors, so the error lambda receives exceptions thrown
        // while an action is handled. Such an exception also ends this subscription.
        return userActions.retry()
            .subscribe(
                { action ->
                    when (action) {
                        is ControlPanelAction.Play -> play()
                        is ControlPanelAction.Pause -> pause()
                        is ControlPanelAction.PlayerReady -> onPlayerReady()
                        is ControlPanelAction.Seek -> seekTo(action.seek)
                        is ControlPanelAction.Retry -> retryFromAction()
                        is ControlPanelAction.Unmute -> unmute()
                        is ControlPanelAction.Reset -> if (isDefaultRetryClicksHandlingEnabled) reset() else this.userActions.onNext(ControlPanelAction.Reset())
                        is ControlPanelAction.SeekBack -> seekBack10Sec()
                        is ControlPanelAction.SeekForward -> seekForward10Sec()
                        is ControlPanelAction.HideControls -> hideControls()
                        is ControlPanelAction.Skip -> skipClicksSubject.onNext(Unit)
                        is ControlPanelAction.Replay -> replayClicksSubject.onNext(Unit)
                        // The favourite button is the app's: the click is handed on to it.
                        ControlPanelAction.Favourite -> this.userActions.onNext(action)
                        else -> {}
                    }
                },
                { error ->
                    onError(WPPlayerException(error))
                },
            )
    }

    private fun retryFromAction() = retryClip()

    /**
     * Example: duration 3600000 and live offset 5000 give 15000 < 3600000, so playback seeks to
     * currentPosition - 10000. When the live offset plus 10 s reaches the duration, it seeks to 0.
     * Each getPlaybackState call reads the player again.
     */
    private fun seekBack10Sec() {
        if (getPlaybackState().liveOffset + 10.secondsToMillis() < getPlaybackState().duration) {
            seekTo(getPlaybackState().currentPosition - 10.secondsToMillis())
        } else {
            seekTo(0L)
        }
    }

    override fun retryClip() {
        state = state.onRetry()
    }

    /**
     * Moves forward only when more than 10 s lies behind the live edge; with a live offset of 4000
     * it calls hideControls instead.
     */
    private fun seekForward10Sec() {
        if (getPlaybackState().liveOffset > 10.secondsToMillis())
            seekTo(getPlaybackState().currentPosition + 10.secondsToMillis())
        else
            hideControls()
    }

    /**
     * Without a preroll, the URL must be set and the request is built locally. With a preroll, the
     * ads service fetches resources for the configured block duration.
     */
    private fun ClipConfig.requestClipResources(): Observable<ClipResources> =
        if (!withPreroll) {
            if (url.isNullOrBlank()) {
                throw IllegalStateException("Player could not be initialized for ads only when ads are disabled")
            }
            Observable.just(ClipRequestBuilder.create(this))
        } else {
            clipResourcesService.requestAds(
                getPrerollParams(adBlockDuration, adType == AdType.AUDIO),
                getPrerollServiceName(),
                this,
            )
        }

    /**
     * The block is given in milliseconds and cut to whole seconds: 30500 becomes 30.
     */
    private fun getMidrollParams(blockDuration: Long, isAudio: Boolean): AdsRequestParams =
        getAdsConfig().getAdsRequestParams()?.overrideDurationParams(
            blockDuration.div(1000).toInt(),
            isAudio,
        ) ?: throwAdsNotConfigured("midroll", PlayerSettings::adsParams.name)

    private fun getMidrollServiceName(): String =
        getAdsConfig().serviceName ?: throwAdsNotConfigured("midroll", PlayerSettings::serviceName.name)

    private fun getPrerollParams(blockDuration: Int, isAudio: Boolean): AdsRequestParams =
        getAdsConfig().getAdsRequestParams()?.overrideDurationParams(
            blockDuration,
            isAudio,
        ) ?: throwAdsNotConfigured("preroll", PlayerSettings::adsParams.name)

    /**
     * Returning Nothing lets the callers use it on the right of an elvis operator.
     */
    private fun throwAdsNotConfigured(
        placementType: String,
        missingParam: String,
    ): Nothing {
        throw IllegalStateException("Player could not be initialized for $placementType ads when $missingParam are not set")
    }

    private fun getPrerollServiceName(): String =
        getAdsConfig().serviceName ?: throwAdsNotConfigured("preroll", PlayerSettings::serviceName.name)

    private fun getAdsConfig(): PlayerSettings = stateDataManager.wpPlayerSettings

    /**
     * A null adCount counts as 0. Example: 2 ads in a 45000 ms block log 30000 injected and 15000
     * left; 4 ads would log 60000 and -15000.
     */
    private fun Observable<ClipResources>.reportAdInjectionStatus(clipConfig: ClipConfig, adBlockDurationInMillis: Long): Observable<ClipResources> {
        return doOnNext { clipResources ->
            val noAdsDelivered = (clipResources.adCount ?: 0) == 0
            if (noAdsDelivered) {
                AppLogger.logEvent(NoAdsInjectedEvent(clipConfig.url, adBlockDurationInMillis))
            } else {
                AppLogger.logEvent(
                    AdsInjectedEvent(
                        clipConfig.url,
                        (clipResources.adCount ?: 0) * segmentDurationMs,
                        adBlockDurationInMillis - (clipResources.adCount ?: 0) * segmentDurationMs,
                    )
                )
            }
        }
    }

    /**
     * Called for the PlayerReady control panel action.
     */
    fun onPlayerReady() {
        state = state.onReady()
    }

    // The clip played to its end: the state finishes it and goes on to the next clip (the channel after its preroll).
    override fun onMediaFinished() {
        state = state.onResume()
    }

    fun onViewStart() {
        playerViewDelegate.onViewShown()
    }

    /**
     * After a rotation the flag is cleared and no pause happens. Otherwise playback pauses unless
     * cast or autoplay applies, the same check that onSecondAction repeats.
     */
    fun onViewStop() {
        playerViewDelegate.onViewHidden()
        if (orientationChanged) {
            orientationChanged = false
        } else if (!isCastOrAdsActive()) onSecondAction()
    }

    /**
     * A block that has already started gives 0, so the request goes out at once. The time comes
     * from the system clock, not from schedulersWrapper.
     */
    private fun computeMidrollDelay(daiEvent: DaiEvent): Long {
        val timeUntilRekMillis = daiEvent.startTimeInMillis - System.currentTimeMillis()
        return if (timeUntilRekMillis > 0) {
            // Requests the midroll its average loading time (1200 ms unless set) before the block
            // starts. For example, a block 5000 ms away gives a delay of 3800 ms. A block 1000 ms
            // away gives -200, which delay() treats as no wait.
            timeUntilRekMillis - midrollLoadingTimeMs
        } else {
            0
        }
    }

    override fun pause() {
        state = state.pause()
    }

    override fun play() {
        state = state.play()
    }

    override fun stop() {
        state = state.stop()
    }

    override fun enterFullScreen() = setFullScreenState(FullScreenState.ON)

    override fun exitFullScreen() = setFullScreenState(FullScreenState.OFF)

    /**
     * Both volume setters need `player`, so they must follow attachView.
     */
    override fun mute() {
        player.volume = 0f
    }

    override fun unmute() {
        player.volume = 1f
    }

    override fun hideOverlay() {
        controlPanelPresenter?.hide()
    }

    /**
     * Example: a retry stamped at 100000 and a current time of 105000 give 5000 < 10000, so this
     * returns true. Before any retry it compares against 0.
     */
    private fun isRetryAllowed(): Boolean {
        return schedulersWrapper.currentTime() - lastRetryTime < maxRetryIntervalMs
    }

    private fun setRetryClipResources(clipResourcesObservable: Observable<ClipResources>?) {
        // Stamps the retry time first, then plays only if loading did not switch the state by
        // itself.
        clipResourcesObservable?.let {
            lastRetryTime = schedulersWrapper.currentTime()
            if (moveState { it.loadClipResources(clipResourcesObservable) }) moveState { it.play() }
        } ?: onError(WPPlayerException("Cannot retry stream because clip resources have not been initialized"))
    }

    /**
     * A state that the step switched to on its own (onStateChanged, e.g. clip resources that came at
     * once with no clip left) stands over the one the step returns. True when the step's state was kept.
     */
    private fun moveState(step: (PlayerState2) -> PlayerState2): Boolean {
        val current = state
        val next = step(current)
        return (state === current).also { if (it) state = next }
    }

    private fun addSubscription(subscription: Disposable) = subscriptions.add(subscription)

    private fun reportDaiStatus() {
        // Passes the loaded clip's URL, the current URL, the current DAI block's duration and its
        // time left. For example, start 60000, duration 30000 and now 75000 leave 15000.
        val isAdLiveInfo = mediaPlayerViewManager.clipResources?.clipConfig?.url
        AppLogger.logEvent(
            DaiStatusEvent(
                isAdLiveInfo,
                mediaPlayerViewManager.currentUrl,
                daiEventHandler.currentEvent?.durationInMillis,
                daiEventHandler.currentEvent?.let {
                    it.startTimeInMillis + it.durationInMillis - DateTime.now().millis
                },
            )
        )
    }

    /**
     * Applies the initial visibility to a newly created control panel.
     */
    private fun configureControlPanel(controlPanelPresenter: ControlPanelPresenter) {
        when (controlPanelShown) {
            true -> controlPanelPresenter.show()
            else -> controlPanelPresenter.hide()
        }
    }

    /**
     * The flags written here are read by isCastOrAdsActive and by loadClipResourcesObs on the next
     * load.
     */
    private fun observeAdvertEvents() {
        state.clipResources
            .filter { it.type == PlayerEventType.VIDEO_SOURCE_INITIALIZING_STARTED }
            .subscribe { playerEvent ->
                adPlaying = playerEvent.isAd
                midrollVideo = playerEvent.clipType == ClipType.MIDROLL_VIDEO
            }
            .let(::addSubscription)
    }

    /**
     * A skipped ad ends the ad in the state, as if it had finished.
     */
    private fun observeIma3Events() {
        ima3Player.clipEvents()
            .filter { it == ClipEvent.Skip }
            .subscribe { state = state.onAdFinished() }
            .let(::addSubscription)
    }

    /**
     * True only when no ad is playing and either a cast session is connected or autoplay is on;
     * during an ad it is always false.
     */
    private fun isCastOrAdsActive() = !adPlaying && (castManager?.isConnected() == true || autoPlayEnabled)

    private fun loadClipResourcesObs(clipResources: Observable<ClipResources>) {
        // share() lets the state and the DAI subscription read one upstream request while both are
        // subscribed.
        currentClipResources = clipResources
            .applySchedulers()
            .share()

        moveState { it.loadClipResources(clipResourcesObs) }
        if (midrollEnabled) {
            // After a midroll video only the DAI status is logged. Otherwise each non-preroll clip
            // reattaches the handler, and its old subscription is removed from the composite
            // (which disposes it) before the new one is added.
            if (midrollVideo) reportDaiStatus() else {
                clipResourcesObs
                    .filterOut { it.isPreroll() }
                    .subscribe { clip ->
                        daiEventHandler.subscription?.also { subscriptions.remove(it) }
                        daiEventHandler.onAttach(clip)
                        daiEventHandler.subscription?.also { addSubscription(it) }
                    }
                    .let(::addSubscription)
            }
        }
    }

    /**
     * Work is subscribed on the wrapper's subscribe scheduler and results are delivered on its
     * observe scheduler, both supplied by SchedulersWrapper.
     */
    private fun Observable<ClipResources>.applySchedulers(): Observable<ClipResources> = this
        .subscribeOn(schedulersWrapper.subscribeOnScheduler)
        .observeOn(schedulersWrapper.observeOnScheduler)
}
