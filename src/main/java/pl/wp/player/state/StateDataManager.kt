/*
 * Holds the playback session state of a player and wires its event streams together. Stream-info
 * callbacks store CDN, host, timing and error values, and each emitPlayerEvent call packs them
 * with clip resources and player metrics into a PlayerEvent pushed on clipEventSubject. That
 * subject feeds derived Rx streams for buffering, heartbeats, timeshifts and viewability. These
 * streams are subscribed only when attachViews runs, after it has stored the control panel
 * presenter and cast manager. Ad and clip statistics go through the AdsPresenter in
 * statisticsTracker, and releaseAll clears subscriptions and detaches views, while destroyPlayer
 * also cancels the coroutine scope that reads the e-mail hash.
 */
package pl.wp.player.state

import ads.VideoAdController
import app.logging.AppLogger
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.stateIn
import app.ads.preroll.AdsPresenter
import app.ads.preroll.ClipResources
import adrequest.AdRequest
import callback.ResponseDetailsCallback
import callback.ResponseErrorCallback
import callback.ResponseTimeCallback
import pl.wp.player.ClipNotFoundException
import pl.wp.player.ExoPlayerState
import pl.wp.player.ManifestException
import pl.wp.player.PlayerController
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventType
import pl.wp.player.WPPlayerException
import pl.wp.player.ads.ClickCondition
import pl.wp.player.ads.CvcpmExtensionConditionWatcher
import pl.wp.player.ads.PercentCondition
import pl.wp.player.ads.PercentWatched
import pl.wp.player.ads.SecondsWatched
import pl.wp.player.ads.VastExtensionManager
import pl.wp.player.api.ads.impl.wptv.AdExtension
import pl.wp.player.api.ads.impl.wptv.converter.adVCPMList
import pl.wp.player.cast.CastEvent
import pl.wp.player.cast.CastEventType
import pl.wp.player.cast.CastManager
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.impl.PlayerSettings
import pl.wp.player.model.ClipEvent
import pl.wp.player.quality.VideoQuality
import pl.wp.player.statistic.PlayerState
import pl.wp.player.statistic.TrackingEventService
import pl.wp.player.statistic.getPlayerStates
import pl.wp.player.statistic.trackWith
import pl.wp.player.util.CircularStack
import pl.wp.player.util.filterOut
import pl.wp.player.util.subscribeSafely
import pl.wp.player.view.controlpanel.ErrorType
import pl.wp.player.view.controlpanel.MinimalAge
import browser2.UrlOpener
import app.ads.preroll.ClipInfo
import controlpanel.ControlPanelInitialData
import controlpanel.ControlPanelPresenter
import app.player.contract.Player2

/**
 * Implements the three response callback interfaces so that stream metadata can be captured as it
 * arrives and attached to every later PlayerEvent.
 */
internal class StateDataManager(
    private var videoQuality: VideoQuality,
    var wpPlayerSettings: PlayerSettings,
    private var fullScreenState: FullScreenState,
    private val mediaPlayerViewManager: MediaPlayerViewManager,
    private val userEmailHashFlow: Flow<String>?,
    trackingEventService: TrackingEventService,
    browserService: UrlOpener
) : ResponseDetailsCallback, ResponseTimeCallback, ResponseErrorCallback {

    /**
     * These nullable stream-info fields start null, are set by the callbacks below, are cleared
     * together by resetStreamInfo, and are read only when emitPlayerEvent builds an event.
     */
    private var bufferingTimeMillis: Long? = null
    private var seekTimeMillis: Long? = null
    private var heartBeatTimeMillis: Long? = null
    private var streamUrl: String? = null
    private var manifestStreamingHost: String? = null
    private var chunkStreamingHost: String? = null
    private var errorCode: Int? = null
    private var cdnUrl: String? = null
    /**
     * Must be set through setStateKeeper before changeState is called, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stateKeeper: PlayerState2.StateListener
    /**
     * Null until attachViews runs and again after releaseAll, so every call on it is null-safe and
     * is silently skipped while no views are attached.
     */
    private var controlPanelPresenter: ControlPanelPresenter? = null
    private var castManager: CastManager? = null
    private var fullScreenCallback: PlayerController.FullScreenCallback? = null
    private var onErrorCallback: PlayerController.ErrorCallback? = null
    private var mediaPlayerViewListeners: Player2.PlayerCallbacks? = null
    private var castTitle: String? = null

    /**
     * All tracking, ad-state and clip-resource getters below delegate to this presenter, so it is
     * the single owner of the current ClipResources.
     */
    private val statisticsTracker = AdsPresenter(trackingEventService, browserService, wpPlayerSettings)
    /**
     * Seconds a cast start or buffering state may last before castManager.notifyTimeout is called
     * (see attachViews).
     */
    private val castDelaySeconds = 10L
    private val heartBeatBufferSize = 15
    private val throttleSeconds = 1L
    /**
     * Number of consecutive playback-state samples that must all be STATE_READY for one
     * PLAYING_HEART_BEAT event.
     */
    private val heartBeatCount = 5
    private val disposables = CompositeDisposable()
    /**
     * Central event bus: emitPlayerEvent writes to it, and tracking, heartbeat, buffering,
     * timeshift and viewability streams all derive from it.
     */
    private val clipEventSubject: PublishSubject<PlayerEvent> = PublishSubject.create()
    private val cdnUrlSubject = PublishSubject.create<String>()
    /**
     * Derived from clipEventSubject through getPlayerStates, so it only changes when a PlayerEvent
     * is emitted.
     */
    private val playbackStateStream: Observable<PlayerState> =
        clipEventSubject.getPlayerStates()
    private val timeshiftSubject: PublishSubject<Long> = PublishSubject.create()
    private val castEventSubject: PublishSubject<CastEventType> = PublishSubject.create()

    private val castEventStack = CircularStack<CastEventType>(heartBeatBufferSize)

    /**
     * Registered under CoroutineExceptionHandler's key, so the scope treats it as its exception
     * handler and logs uncaught coroutine failures instead of crashing.
     */
    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler)

    private class ExceptionLogger(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logError(WPPlayerException("Error while retrieving emailHash", exception))
        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the rest; the scope runs on the main
     * dispatcher and is cancelled in destroyPlayer.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + exceptionHandler)

    /**
     * Collected eagerly from construction, so getUserEmailHash returns the latest hash without
     * suspending; it stays null until the first value arrives, and stays null for good when no
     * flow was given.
     */
    private val userEmailHashState: StateFlow<String?> =
        (userEmailHashFlow ?: emptyFlow())
            .stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Lazy because it reads getPlaybackStateChanges and the ads presenter; it is first built when
     * attachViews subscribes to CVCPM clip events.
     */
    private val extensionManager by lazy {
        VastExtensionManager(
            CvcpmExtensionConditionWatcher(
                PercentWatched(
                    mediaPlayerViewManager.observeCurrentTime(),
                    mediaPlayerViewManager.observeDuration()
                ),
                PercentCondition(),
                ClickCondition(getViewabilityEventsObservable()),
                SecondsWatched(getPlaybackStateChanges, clipEventSubject)
            )
        )
    }

    /**
     * Shared so that every takeUntil in the heartbeat and buffering pipelines reuses one filtered
     * subscription to the subject; pause, finish and error each end a monitoring window.
     */
    private val playerPauseFinishedOrCriticalEvents: Observable<PlayerEvent> =
        clipEventSubject
            .filter { isPlayingPausedEvent(it) || isPlayingFinishedEvent(it) || isPlayerErrorEvent(it) }
            .share()

    /**
     * Each of these events opens a new monitoring window in the heartbeat and buffering pipelines
     * via switchMap.
     */
    private val playerClipInitializingOrPlayingStartedEvents: Observable<PlayerEvent> =
        clipEventSubject
            .filter { isClipInitStartedEvent(it) || isPlayingStartedEvent(it) }
            .share()

    /**
     * Runs before the lazy properties declared below get their delegates, so this block must not
     * read viewabilityEvents or getPlaybackStateChanges.
     */
    init {
        // Tracking of player events is only wired when the settings carry a stream id.
        wpPlayerSettings.streamId?.let { streamId ->
            addDisposable(
                clipEventSubject.trackWith(trackingEventService, streamId)
            )
        }
        // controlPanelPresenter is still null while the constructor runs, so this chain does
        // nothing here; attachViews makes the same subscription.
        controlPanelPresenter?.errors()?.subscribe { castManager?.notifyButtonInitError() }?.let(::addDisposable)
    }

    // Emits once a video source has been watched for two seconds (only for events flagged as ads).
    private val viewabilityEvents: Observable<Unit> by lazy {
        // Each finished video-source initialization starts a new watch; switchMapMaybe drops the
        // previous watch when the next source finishes.
        clipEventSubject
            .observeOn(Schedulers.io())
            .filter { isVideoSourceFinishedEvent(it) }
            .switchMapMaybe { event ->
                if (event.isAd) {
                    // For ad sources, completion of the watch becomes one Unit emission, turned
                    // into a Maybe so that non-ad sources can contribute nothing.
                    SecondsWatched(getPlaybackStateChanges, clipEventSubject)
                        .watch("2")
                        .toSingleDefault(Unit)
                        .toMaybe()
                } else {
                    Maybe.empty()
                }
            }
            .share()
    }

    /**
     * combineLatest re-emits the last state each time the current time ticks, so a steady state
     * repeats once per tick; the heartbeat counts on this to see five READY samples.
     */
    private val getPlaybackStateChanges: Observable<ExoPlayerState> by lazy {
        // First-frame signals are removed and repeated states collapsed before combining, so only
        // real state changes plus time ticks reach subscribers.
        Observables.combineLatest(
                mediaPlayerViewManager.observeCurrentTime(),
                mediaPlayerViewManager.observePlayerEvents()
                    .observeOn(Schedulers.io())
                    .map { it.state }
                    .filterOut { it == ExoPlayerState.STATE_RENDERED_FIRST_FRAME }
                    .distinctUntilChanged()
            )
            .map { (_, state) -> state }
            .share()
    }

    /**
     * Kept for the next PlayerEvent; resetStreamInfo clears it.
     */
    override fun onUrl(url: String) {
        streamUrl = url
    }

    /**
     * Stored as bufferingTimeMillis and sent in each later PlayerEvent.
     */
    override fun onVideoTime(timeInMillis: Long) {
        bufferingTimeMillis = timeInMillis
    }

    /**
     * A null code only clears the stored value; a non-null code is also reported to the error
     * callback, if one is set, as a ManifestException.
     */
    override fun onErrorId(errorCode: Int?) {
        this.errorCode = errorCode
        errorCode?.let { onErrorCallback?.onError(ManifestException(it)) }
    }

    /**
     * Stored as seekTimeMillis and sent in each later PlayerEvent.
     */
    override fun onAudioTime(timeInMillis: Long) {
        seekTimeMillis = timeInMillis
    }

    override fun onOtherShId(manifestStreamingHost: String?) {
        this.manifestStreamingHost = manifestStreamingHost
    }

    /**
     * Subscribers of getCdnUrlChanges run before the field is updated, so an event emitted
     * synchronously from one of them still carries the previous cdnUrl.
     */
    override fun onCdn(cdnUrl: String) {
        cdnUrlSubject.onNext(cdnUrl)
        this.cdnUrl = cdnUrl
    }

    override fun onShId(chunkStreamingHost: String?) {
        this.chunkStreamingHost = chunkStreamingHost
    }

    /**
     * Stored as heartBeatTimeMillis and sent in each later PlayerEvent.
     */
    override fun onManifestTime(timeInMillis: Long) {
        heartBeatTimeMillis = timeInMillis
    }

    /**
     * Everything added here is disposed by releaseAll through disposables.clear, which leaves the
     * composite usable for a later attachViews.
     */
    fun addDisposable(disposable: Disposable) = disposables.add(disposable)

    /**
     * The tracking lifecycle methods below each forward to exactly one presenter call and add no
     * logic of their own.
     */
    fun resetTracking() {
        statisticsTracker.clearCurrentState()
    }

    fun stopTracking() {
        statisticsTracker.requestCappingIfNeeded()
    }

    fun stopStatistics() {
        statisticsTracker.release()
    }

    fun restartTracking() {
        statisticsTracker.updateState()
    }

    fun resumeTracking() {
        statisticsTracker.refreshSkippable()
    }

    fun pauseTracking() {
        statisticsTracker.adjustAdBreak()
    }

    fun updatePlaybackTime(timeInMillis: Long) {
        statisticsTracker.lastTimeMs = timeInMillis
    }

    /**
     * Replaces the ad presenter's state, which every clip-resource getter and each later
     * PlayerEvent reads.
     */
    fun setClipResources(clipResources: ClipResources?) {
        statisticsTracker.state = clipResources
    }

    fun sendClipEvent(clipEvent: ClipEvent) {
        statisticsTracker.trackEvent(clipEvent)
    }

    fun getViewabilityEventsObservable(): Observable<Unit> = statisticsTracker.adEvents

    fun getPlayerInfo(): AdRequest = statisticsTracker.getAdSource()

    fun getCdnPath(): String? = statisticsTracker.getAdCampaign()

    fun getClipEvents(): Observable<ClipEvent> = statisticsTracker.clipEvents

    fun getClipInfo(): ClipInfo? = getClipResources()?.mainVideo?.clipInfo

    fun getClipResources(): ClipResources? = statisticsTracker.state

    fun getStreamHost(): String? = statisticsTracker.getAdDescription()

    fun getMinimalAge(): MinimalAge = statisticsTracker.getMinimalAge()

    fun getStreamUrl(): String? = statisticsTracker.getAdTitle()

    /**
     * True when the ad presenter currently holds state.
     */
    fun isAdsEnabled(): Boolean = statisticsTracker.hasState()

    fun isAdActive(): Boolean = statisticsTracker.isAdActive()

    fun isAdBlockingEnabled(): Boolean = statisticsTracker.isAdBlockingEnabled()

    fun isAutoPlay(): Boolean = wpPlayerSettings.isAutoPlay

    fun hasCurrentClip(): Boolean = getClipResources()?.currentClip != null

    fun getPlayerEvents(): PublishSubject<PlayerEvent> = clipEventSubject

    fun getCdnUrlChanges(): Observable<String> = cdnUrlSubject

    /**
     * Non-blocking read of the hash cached by userEmailHashState; null until the flow emits.
     */
    fun getUserEmailHash(): String? {
        return userEmailHashState.value
    }

    fun getPlayheadTimeMs(): Long = mediaPlayerViewManager.currentPosition

    fun setFullScreenCallback(fullScreenCallback: PlayerController.FullScreenCallback?) {
        this.fullScreenCallback = fullScreenCallback
        // The full-screen state is re-derived from the new callback, so replacing the callback can
        // change the current state.
        fullScreenState = FullScreenState.initialStateFor(fullScreenCallback)
    }

    fun setErrorCallback(onErrorCallback: PlayerController.ErrorCallback) {
        this.onErrorCallback = onErrorCallback
    }

    fun setStateKeeper(stateKeeper: PlayerState2.StateListener) {
        this.stateKeeper = stateKeeper
    }

    fun changeState(nextState: PlayerState2) {
        stateKeeper.onStateChanged(nextState)
    }

    /**
     * Statistics are released before the destroy event is emitted, and the coroutine scope is
     * cancelled last, which stops collection of the e-mail hash.
     */
    fun destroyPlayer() {
        stopStatistics()
        emitPlayerEvent(PlayerEventType.PLAYER_DESTROY)
        coroutineScope.cancel()
    }

    fun notifyError(throwable: WPPlayerException) {
        onErrorCallback?.onError(throwable)
    }

    /**
     * Resets the control panel, stops playback, then suspends the player.
     */
    fun stopAndReset() {
        controlPanelPresenter?.reset()
        mediaPlayerViewManager.stopPlayback()
        releaseVideoController()
    }

    fun stopMediaPlayer() {
        mediaPlayerViewManager.stopPlayback()
    }

    fun releaseVideoController() = mediaPlayerViewManager.suspendPlayer()

    fun preparePlayer() {
        mediaPlayerViewManager.resetPlayer()
    }

    fun showLoading() {
        controlPanelPresenter?.showLoading()
    }

    fun hideControlsPanel() {
        controlPanelPresenter?.hide()
    }

    fun hideControlPanelView() {
        controlPanelPresenter?.hideVideoLayoutView()
    }

    fun showControlPanel() {
        controlPanelPresenter?.showControlPanelView()
    }

    fun hideControlPanel() {
        controlPanelPresenter?.stopAds()
    }

    fun stopAdsPlayback() {
        controlPanelPresenter?.stopAdsPlayback()
    }

    /**
     * The update methods below push a value to the panel only when both the value and the
     * presenter are non-null.
     */
    fun updateClipInfo() {
        getClipInfo()?.let { controlPanelPresenter?.setClipInfo(it) }
    }

    fun updateCdnPath() {
        getCdnPath()?.let { controlPanelPresenter?.setCdnPath(it) }
    }

    fun updateStreamUrl() {
        getStreamUrl()?.let { controlPanelPresenter?.setStreamUrl(it) }
    }

    fun setControlsTitle() {
        controlPanelPresenter?.setTitle(getMinimalAge(), getStreamUrl(), getStreamHost())
    }

    fun setFavourite(favourite: Boolean) {
        controlPanelPresenter?.setFavourite(favourite)
    }

    /**
     * Returns null, not false, when no control panel is attached.
     */
    fun isControlPanelAttached(): Boolean? = controlPanelPresenter?.isVisible()

    /**
     * Snapshot of title, host, age rating, seek position, duration, full-screen state, ad
     * blocking, autoplay and clip URL presence, used to initialise the control panel.
     */
    fun getPlaybackSnapshot(seekToValue: Long, duration: Long): ControlPanelInitialData {
        return ControlPanelInitialData(
            getStreamUrl(),
            getStreamHost(),
            getMinimalAge(),
            seekToValue,
            duration,
            fullScreenState,
            isAdBlockingEnabled(),
            isAutoPlay(),
            hasClipUrl()
        )
    }

    fun setSeekPreview(seekToValue: Long, duration: Long) {
        controlPanelPresenter?.setInitialData(getPlaybackSnapshot(seekToValue, duration))
    }

    /**
     * True only when a clip URL is present and not blank; no clip resources gives false.
     */
    fun hasClipUrl(): Boolean = getClipResources()?.clipConfig?.url.isNullOrBlank() == false

    /**
     * Deferred with fromCallable so the extensions are read from the view manager at subscription
     * time, not when this Single is created.
     */
    fun getAdExtensionsSingle(): Single<List<AdExtension>> =
        Single.fromCallable { mediaPlayerViewManager.clipResources?.adExtensions ?: emptyList() }

    /**
     * Each clip-init or playing-start event opens a window that reports BUFFERING states at most
     * once per second until pause, finish or error. Example: buffering seen at 0.2 s and 0.9 s
     * after the window opens gives one BUFFERING event, and a new start event cancels the old
     * window.
     */
    fun makeBufferingSubscription() {
        playerClipInitializingOrPlayingStartedEvents
            .observeOn(Schedulers.io())
            .switchMap {
                getPlaybackStateChanges
                    .filter { it == ExoPlayerState.STATE_BUFFERING }
                    .throttleFirst(throttleSeconds, TimeUnit.SECONDS)
                    .takeUntil(playerPauseFinishedOrCriticalEvents)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { emitPlayerEvent(PlayerEventType.BUFFERING) }
            .also(::addDisposable)
    }

    /**
     * combineLatest re-emits the last timeshift whenever the playback state emits again, so
     * returning to PLAYING can repeat a previous shift; zero shifts and non-PLAYING states are
     * dropped.
     */
    fun subscribeToTimeshiftEvents() {
        Observables.combineLatest(timeshiftSubject, playbackStateStream)
            .filter { (timeInMillis, playbackState) ->
                playbackState == PlayerState.PLAYING && (timeInMillis == null || timeInMillis != 0L)
            }
            .subscribeSafely({ emitPlayerEvent(PlayerEventType.TIME_SHIFT, it.first) })
            .also(::addDisposable)
    }

    /**
     * Buffers five samples per window and fires only when all five are STATE_READY. Example:
     * READY, READY, BUFFERING, READY, READY gives no heartbeat; a shorter buffer flushed when
     * pause ends the window is dropped by the size check.
     */
    fun makeHeartBeatSubscription() {
        playerClipInitializingOrPlayingStartedEvents
            .observeOn(Schedulers.io())
            .switchMap { getPlaybackStateChanges.takeUntil(playerPauseFinishedOrCriticalEvents).buffer(heartBeatCount) }
            .filter { it.size == heartBeatCount && it.all { state -> state == ExoPlayerState.STATE_READY } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { emitPlayerEvent(PlayerEventType.PLAYING_HEART_BEAT) }
            .also(::addDisposable)
    }

    /**
     * Converts qualifying Complete or Success clip events from both sources into a Success report
     * for CPV ads.
     */
    fun makeCPVClipEventSuccessSubscription() {
        mediaPlayerViewManager.observeClipEvents()
            .mergeWith(getClipEvents())
            .filter { clipEvent -> isCpvCompleteEvent(clipEvent) || isCpvCvSuccessEvent(clipEvent) }
            .observeOn(Schedulers.io())
            .subscribe { sendClipEvent(ClipEvent.Success) }
            .also(::addDisposable)
    }

    /**
     * Reports Success on a viewability emission only when the current ad id, lower-cased, is in
     * adVCPMList.
     */
    fun makeVCPMClipEventSuccessSubscription() {
        viewabilityEvents
            .filter { isVcpmReady() }
            .subscribe { sendClipEvent(ClipEvent.Success) }
            .also(::addDisposable)
    }

    /**
     * Flagging viewability on the clip resources here is what lets isCpvCvSuccessEvent later
     * accept a Complete event.
     */
    fun makeViewabilitySubscription() {
        viewabilityEvents
            .subscribe {
                getClipResources()?.viewability = true
                sendClipEvent(ClipEvent.Visibility)
                sendClipEvent(ClipEvent.Vimp)
            }
            .also(::addDisposable)
    }

    /**
     * Forwards every clip event except Success, which only the CPV and VCPM subscriptions report,
     * after their own checks.
     */
    fun subscribeToClipEvents() {
        mediaPlayerViewManager.observeClipEvents()
            .mergeWith(getClipEvents())
            .filter { clipEvent -> clipEvent != ClipEvent.Success }
            .observeOn(Schedulers.io())
            .subscribe { clipEvent -> sendClipEvent(clipEvent) }
            .also(::addDisposable)
    }

    /**
     * Does nothing if no cast manager is attached yet, so attachViews stores castManager before
     * calling this.
     */
    fun subscribeToCastEvents() {
        castManager?.events?.subscribe { handleCastEvent(it) }?.let(::addDisposable)
    }

    fun notifyVideoSourceInitializingStarted() {
        emitPlayerEvent(PlayerEventType.VIDEO_SOURCE_INITIALIZING_STARTED)
    }

    fun notifyVideoSourceInitializingFinished() {
        emitPlayerEvent(PlayerEventType.VIDEO_SOURCE_INITIALIZING_FINISHED)
    }

    fun notifyPlayerInitializingStarted() {
        emitPlayerEvent(PlayerEventType.PLAYER_INITIALIZING_STARTED)
    }

    fun notifyClipInitializingStarted() {
        emitPlayerEvent(PlayerEventType.CLIP_INITIALIZING_STARTED)
    }

    fun notifyClipInitializingFinished() {
        emitPlayerEvent(PlayerEventType.CLIP_INITIALIZING_FINISHED)
    }

    fun notifyNewVideoResources() {
        emitPlayerEvent(PlayerEventType.NEW_VIDEO_RESOURCES)
    }

    fun notifyPlayerError() {
        emitPlayerEvent(PlayerEventType.PLAYER_ERROR)
    }

    fun notifyPlayingAllFinished() {
        emitPlayerEvent(PlayerEventType.PLAYING_ALL_FINISHED)
    }

    fun notifyPlayingFinished() {
        emitPlayerEvent(PlayerEventType.PLAYING_FINISHED)
    }

    fun notifyPlayingStopped() {
        emitPlayerEvent(PlayerEventType.PLAYING_STOPPED)
    }

    /**
     * Besides the player event, a skip is also reported as a clip statistic.
     */
    fun notifyPlayingSkipped() {
        emitPlayerEvent(PlayerEventType.PLAYING_SKIPPED)
        sendClipEvent(ClipEvent.Skip)
    }

    fun notifyBackPressExit() {
        emitPlayerEvent(PlayerEventType.EXITED_WITH_BACK_PRESS)
    }

    /**
     * consumeAutoPlay returns new settings that replace the field.
     */
    fun onAutoPlayStarted() {
        wpPlayerSettings = wpPlayerSettings.consumeAutoPlay()
        emitPlayerEvent(PlayerEventType.STARTED_WITH_AUTO_PLAY)
    }

    /**
     * Clears every value the stream-info callbacks stored, so events emitted before new callbacks
     * arrive carry nulls.
     */
    fun resetStreamInfo() {
        streamUrl = null
        manifestStreamingHost = null
        chunkStreamingHost = null
        errorCode = null
        heartBeatTimeMillis = null
        seekTimeMillis = null
        bufferingTimeMillis = null
        cdnUrl = null
    }

    /**
     * Resumes the cast session when casting a non-linear clip, otherwise starts local playback.
     */
    fun togglePlaybackState() {
        if (isCastPlaying()) {
            playCastVideo()
        } else {
            startLocalPlayback()
        }
    }

    fun playCastVideo() = castManager?.play()

    /**
     * PLAYING_STARTED is emitted before playback starts, which opens new heartbeat and buffering
     * windows.
     */
    private fun startLocalPlayback() {
        getClipInfo()?.let { controlPanelPresenter?.startLocal(it) }
        emitPlayerEvent(PlayerEventType.PLAYING_STARTED)
        mediaPlayerViewManager.startPlayback()
    }

    fun pauseLocalPlayback() {
        if (!isCastPlaying()) {
            getClipInfo()?.let { controlPanelPresenter?.showPaused(it) }
            mediaPlayerViewManager.pausePlayback()
        }
    }

    /**
     * PLAYING_PAUSED is emitted in both branches, which ends the heartbeat and buffering windows
     * through takeUntil.
     */
    fun pausePlayback() {
        if (isCastPlaying()) {
            castManager?.pause()
        } else {
            pauseLocalPlayback()
        }
        emitPlayerEvent(PlayerEventType.PLAYING_PAUSED)
    }

    /**
     * Emits PLAYING_STOPPED and then PLAYING_ALL_FINISHED whichever branch ran.
     */
    fun finishPlayback() {
        if (isCastPlaying()) {
            castManager?.pause()
        } else {
            stopAndReset()
        }
        notifyPlayingStopped()
        notifyPlayingAllFinished()
    }

    fun handlePlayerError(error: WPPlayerException) {
        if (wpPlayerSettings.isErrorViewEnabled) {
            showPlayerError(error)
        }
    }

    /**
     * Maps the wrapped cause: IOException gives CONNECTION_ERROR, ClipNotFoundException gives
     * CLIP_NOT_FOUND, anything else gives CODEC_ERROR; the retry button appears only when the
     * error type is retrievable.
     */
    fun showPlayerError(error: WPPlayerException) {
        val errorType = when (error.cause) {
            is IOException -> ErrorType.CONNECTION_ERROR
            is ClipNotFoundException -> ErrorType.CLIP_NOT_FOUND
            else -> ErrorType.CODEC_ERROR
        }
        controlPanelPresenter?.showError(errorType)
        if (errorType.retrievable) {
            controlPanelPresenter?.showRetryButton()
        }
    }

    fun applyClipResources(clipResources: ClipResources) {
        // The video layout is shown only when the clip has a non-blank URL.
        controlPanelPresenter?.apply {
            if (clipResources.clipConfig?.url.isNullOrBlank() == false) showVideoLayout() else hideVideoLayout()
            setControlsTitle()
        }
    }

    /**
     * Chooses cast or local playback by isCastPlaying at call time, not at subscription time.
     */
    fun getPlaybackPositionStream(): Observable<Long> =
        if (isCastPlaying()) initCastVideo() else getLocalStream()

    /**
     * Loads the first URL for the current quality on the cast device; with no clip resources or no
     * URLs for the quality the stream errors, and an empty list makes first() throw inside
     * doOnNext, which reaches subscribers as an error.
     */
    fun initCastVideo(): Observable<Long> =
        getClipResources()?.getUrlsForQuality(videoQuality)?.let { urls ->
            Observable.just(30L)
                .doOnNext { castManager?.loadClip(urls.first(), getClipResources()) }
        } ?: Observable.error(WPPlayerException("Empty urls list"))

    fun getLocalStream(): Observable<Long> =
        mediaPlayerViewManager.setClipSource(getClipResources()!!, videoQuality)

    /**
     * Start is signalled on subscribe and finish on completion or error; doOnTerminate does not
     * fire when the subscription is disposed.
     */
    fun initVideoSource(): Observable<Long> =
        getPlaybackPositionStream()
            .doOnSubscribe { notifyVideoSourceInitializingStarted() }
            .doOnTerminate { notifyVideoSourceInitializingFinished() }

    fun attachViews(
        mediaPlayerView: Player2,
        controlPanelPresenter: ControlPanelPresenter,
        ima3Player: VideoAdController,
        castManager: CastManager,
        mediaPlayerViewListeners: Player2.PlayerCallbacks,
        controlPanelPresenterListener: ControlPanelPresenter.Listener
    ) {
        // The presenter and cast manager fields must be stored before the subscriptions below,
        // which read them; each call adds a fresh set of subscriptions until releaseAll clears
        // them.
        mediaPlayerViewManager.attach(mediaPlayerView, ima3Player, mediaPlayerViewListeners)
        controlPanelPresenterListener.observeUserActions(controlPanelPresenter.getActions())
            .also(::addDisposable)
        this.controlPanelPresenter = controlPanelPresenter
        this.castManager = castManager
        this.mediaPlayerViewListeners = mediaPlayerViewListeners
        this.controlPanelPresenter?.errors()?.subscribe { this.castManager?.notifyButtonInitError() }?.let(::addDisposable)
        castManager.attachViews()
        subscribeToClipEvents()
        subscribeToCastEvents()
        subscribeToTimeshiftEvents()
        makeHeartBeatSubscription()
        makeBufferingSubscription()
        makeViewabilitySubscription()
        makeVCPMClipEventSuccessSubscription()
        makeCPVClipEventSuccessSubscription()
        // Built lazily here on first attach; CVCPM clip events it derives are reported as
        // statistics.
        extensionManager
            .observeCvcpmClipEvents(clipEventSubject, getAdExtensionsSingle())
            .subscribe { clipEvent ->
                sendClipEvent(clipEvent)
            }
            .also(::addDisposable)
        controlPanelPresenter
            .bindCastStatus(playbackStateStream)
            .also(::addDisposable)
        // switchMap restarts the timer on every cast event: a starting, buffering or interrupted
        // event arms a 10 second timer and any other event cancels it. Example: BUFFERING then
        // PLAYING within 4 s gives no timeout; BUFFERING alone for 10 s calls notifyTimeout.
        castEventSubject
            .observeOn(Schedulers.io())
            .switchMap {
                if (it.isCastStartingOrBuffering()) {
                    Observable.timer(castDelaySeconds, TimeUnit.SECONDS, Schedulers.computation())
                } else {
                    Observable.never()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { castManager.notifyTimeout() }
            .also(::addDisposable)
    }

    /**
     * The title is only updated when the cast manager reports one, so the last known title is kept
     * otherwise; the event type is published before the UI is updated.
     */
    private fun handleCastEvent(castEvent: CastEvent) {
        castManager?.currentClipMetadata?.title?.let { castTitle = it }
        castEventSubject.onNext(castEvent.type)
        castEventStack.push(castEvent.type)
        when (castEvent.type) {
            CastEventType.SESSION_STARTING,
            CastEventType.SESSION_RESUMING -> controlPanelPresenter?.showCastConnecting()
            CastEventType.SESSION_STARTED,
            CastEventType.SESSION_RESUMED -> controlPanelPresenter?.showCastConnected(castEvent.deviceName)
            CastEventType.SESSION_ENDED,
            CastEventType.SESSION_SUSPENDED,
            CastEventType.SESSION_START_FAILED,
            CastEventType.SESSION_RESUME_FAILED -> controlPanelPresenter?.showCastDisconnected()
            CastEventType.BUFFERING -> controlPanelPresenter?.showCastPlaying()
            // A cast PLAYING state also emits PLAYING_STARTED, so heartbeat and buffering windows
            // open for cast playback too.
            CastEventType.PLAYING -> {
                emitPlayerEvent(PlayerEventType.PLAYING_STARTED)
                controlPanelPresenter?.onCastPlaying()
            }
            CastEventType.PAUSED -> controlPanelPresenter?.onCastPaused()
            // Cast completion is handed to the player callbacks stored by attachViews.
            CastEventType.FINISHED -> mediaPlayerViewListeners?.onCastPlaybackFinished()
            else -> Unit
        }
    }

    private fun CastEventType.isCastStartingOrBuffering(): Boolean {
        return this == CastEventType.BUFFERING ||
                this == CastEventType.SESSION_STARTED ||
                this == CastEventType.INTERRUPTED
    }

    fun isFullScreenOn(): Boolean = FullScreenState.ON == fullScreenState

    fun toggleFullScreen() {
        fullScreenState = fullScreenState.switchState(fullScreenCallback)
        controlPanelPresenter?.setFullScreenState(fullScreenState)
    }

    /**
     * DISABLED throws IllegalStateException; only ON to OFF and OFF to ON transitions act, and
     * asking for the current state does nothing. Entering full screen also stops ad playback.
     */
    fun changeFullScreenState(newState: FullScreenState) {
        val currentState = fullScreenState
        if (currentState == FullScreenState.DISABLED) {
            throw IllegalStateException("Cannot change state if fullscreen is DISABLED")
        }
        if (currentState == FullScreenState.ON && newState == FullScreenState.OFF) {
            fullScreenState = currentState.switchState(fullScreenCallback)
            controlPanelPresenter?.setFullScreenState(fullScreenState)
        } else if (currentState == FullScreenState.OFF && newState == FullScreenState.ON) {
            fullScreenState = currentState.switchState(fullScreenCallback)
            controlPanelPresenter?.setFullScreenState(fullScreenState)
            stopAdsPlayback()
        }
    }

    /**
     * The shift is the target minus the playhead read before seeking. Example: playhead 60000 ms,
     * seek to 45000 ms gives a shift of -15000 ms.
     */
    fun seekTo(milliseconds: Long) {
        val timeShift = milliseconds - getPlayheadTimeMs()
        mediaPlayerViewManager.seekTo(milliseconds)
        timeshiftSubject.onNext(timeShift)
    }

    /**
     * Shift to live is duration minus playhead. Example: duration 120000 ms, playhead 90000 ms
     * gives 30000 ms.
     */
    fun resetPlaybackToLive() {
        val timeShift = mediaPlayerViewManager.duration - getPlayheadTimeMs()
        mediaPlayerViewManager.resetPlayer()
        timeshiftSubject.onNext(timeShift)
    }

    /**
     * clear disposes all subscriptions but keeps the composite reusable; the presenter and cast
     * manager are nulled so later calls are skipped.
     */
    fun releaseAll() {
        disposables.clear()
        controlPanelPresenter?.release()
        mediaPlayerViewManager.release()
        controlPanelPresenter = null
        castManager?.release()
        castManager = null
    }

    fun isCastConnected(): Boolean = castManager?.isConnected() ?: false

    /**
     * Requires a connected cast session and a clip known to be non-linear; no clip resources gives
     * false. The non-short-circuit and evaluates both sides.
     */
    fun isCastPlaying(): Boolean =
        isCastConnected() and (getClipResources()?.isLinear() == false)

    fun updateControlPanelCastState() {
        if (isCastConnected()) {
            controlPanelPresenter?.showCastPlaying()
        } else {
            controlPanelPresenter?.resetCastState()
        }
    }

    /**
     * For the "prerollcpv_cv" ad id, compared lower-cased, Complete counts only after viewability
     * was set and Success only after the ad was clicked; every other id gives false.
     */
    private fun isCpvCvSuccessEvent(clipEvent: ClipEvent): Boolean {
        if (getClipResources()?.getAdId()?.lowercase(Locale.getDefault()) == "prerollcpv_cv") {
            if (getClipResources()?.viewability == true && clipEvent == ClipEvent.Complete) {
                return true
            }
            if (getClipResources()?.isAdClicked == true && clipEvent == ClipEvent.Success) {
                return true
            }
        }
        return false
    }

    private fun isCpvCompleteEvent(clipEvent: ClipEvent): Boolean =
        clipEvent == ClipEvent.Complete &&
                getClipResources()?.getAdId()?.lowercase(Locale.getDefault()) == "prerollcpv"

    private fun isVcpmReady(): Boolean =
        adVCPMList.contains(getClipResources()?.getAdId()?.lowercase(Locale.getDefault()))

    private fun isPlayingPausedEvent(playerEvent: PlayerEvent) =
        playerEvent.type == PlayerEventType.PLAYING_PAUSED

    private fun isPlayingFinishedEvent(playerEvent: PlayerEvent) =
        playerEvent.type == PlayerEventType.PLAYING_FINISHED

    private fun isVideoSourceFinishedEvent(playerEvent: PlayerEvent) =
        playerEvent.type == PlayerEventType.VIDEO_SOURCE_INITIALIZING_FINISHED

    private fun isPlayerErrorEvent(playerEvent: PlayerEvent) =
        playerEvent.type == PlayerEventType.PLAYER_ERROR

    private fun isPlayingStartedEvent(playerEvent: PlayerEvent) =
        playerEvent.type == PlayerEventType.PLAYING_STARTED

    private fun isClipInitStartedEvent(playerEvent: PlayerEvent) =
        playerEvent.type == PlayerEventType.CLIP_INITIALIZING_STARTED

    /**
     * Snapshots the current clip resources, player metrics and stored stream info at emission
     * time; missing clip resources make the linear, ad-block, viewability and clicked flags false.
     */
    private fun emitPlayerEvent(type: PlayerEventType, timeShiftValueInMillis: Long? = null) {
        clipEventSubject.onNext(
            PlayerEvent(
                type,
                getClipResources()?.isLinear() ?: false,
                getClipResources()?.isDaiAdBlock ?: false,
                getClipResources()?.currentClip?.adRequest?.clipType,
                mediaPlayerViewManager.currentUrl,
                mediaPlayerViewManager.clipResources?.clipConfig,
                getClipResources()?.adPosition,
                getClipResources()?.adCount,
                getClipResources()?.getAdsListSize(),
                getClipResources()?.adBlockEndInMillis,
                getClipResources()?.getAdditionalAdData(),
                getPlayheadTimeMs(),
                mediaPlayerViewManager.duration,
                videoQuality.toString(),
                getClipResources()?.mainVideo == null && getClipResources()?.currentClip != null,
                getClipResources()?.getImageUrl(),
                getClipResources()?.getSeriesName(),
                getClipResources()?.getPrerollIndex(),
                getClipResources()?.getAdType(),
                getClipResources()?.getDuration(),
                getClipResources()?.getAdOrder(),
                getClipResources()?.getStreamType(),
                mediaPlayerViewManager.bufferPercent,
                mediaPlayerViewManager.videoWidth,
                mediaPlayerViewManager.videoHeight,
                heartBeatTimeMillis,
                mediaPlayerViewManager.videoBitrate,
                mediaPlayerViewManager.selectedSubtitle,
                streamUrl,
                bufferingTimeMillis,
                seekTimeMillis,
                manifestStreamingHost,
                chunkStreamingHost,
                errorCode,
                getClipResources()?.getAdId(),
                getClipResources()?.getAdTitle(),
                getClipResources()?.viewability ?: false,
                getClipResources()?.isAdClicked ?: false,
                cdnUrl,
                timeShiftValueInMillis,
                getUserEmailHash()
            )
        )
    }
}
