/*
 * Handles player calls while a clip is being prepared, returning itself or the next state for each
 * event. Clip resources arrive through an Rx observable, and each emission is stored and applied
 * on the StateDataManager. When a clip remains and play() has been called, a second subscription
 * asks the manager to initialize the video source. Once that emits an ad duration, segment counts
 * are recalculated, a success statistic is logged and the manager moves to PlayingState or
 * PausedState. The playing flag and savedPosition, set by play, pause and seekTo, decide which
 * state follows. Each subscription replaces its predecessor instead of stacking, and onDestroy
 * disposes both.
 */
package pl.wp.player.state.impl

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import kotlin.math.ceil
import pl.wp.player.PlayerController
import pl.wp.player.PlayerEvent
import pl.wp.player.WPPlayerException
import pl.wp.player.cast.CastManager
import controlpanel.ControlPanelPresenter
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.state.PlayerState2
import pl.wp.player.state.StateDataManager
import pl.wp.player.state.StateName
import ad.Ima3Ad
import ads.VideoAdController
import app.ads.events.AdvertInitializationFailureWPPlayerStatEvent
import app.ads.events.AdvertInitializationSuccessWPPlayerStatEvent
import app.ads.preroll.ClipResources
import app.analytics2.ClipInitializationFailed
import app.logging.AppLogger
import app.player.contract.Player2
import app.player.events.StreamInitializationFailureWPPlayerStatEvent
import app.player.events.StreamInitializationSuccessEvent

internal class InitializingState(private val stateDataManager: StateDataManager) : PlayerState2 {
    /**
     * Set by play() and cleared by pause, stop, onFinishMedia and onError. It decides whether new
     * resources start a source or pause local playback, and whether seekAndResume returns a
     * playing or a paused state.
     */
    private var playing: Boolean = false
    /**
     * Holds at most one live subscription to clip resources, because subscribeClipResources
     * disposes the previous one before storing the next.
     */
    private var clipResourcesSubscription: Disposable? = null
    /**
     * The video source initialization subscription is disposed when resources are replaced, a new
     * source starts, the view is destroyed or the state is destroyed, so an emission for an
     * earlier request no longer changes state.
     */
    private var adVideoSubscription: Disposable? = null
    /**
     * Playhead in milliseconds, kept across view destruction or set by seekTo. It is passed to
     * setSeekPreview together with the ad duration once the source is ready.
     */
    private var savedPosition: Long = 0
    override val name: StateName = StateName.INITIALIZING

    override fun reset(): PlayerState2 {
        stateDataManager.stopAndReset()
        return NotInitializedState(stateDataManager)
    }

    private fun subscribeClipResources(clipResourcesObservable: Observable<ClipResources>) {
        // Disposing first keeps a late emission from the old observable from overwriting the
        // resources of the new one.
        clipResourcesSubscription?.dispose()
        clipResourcesSubscription = makeNewClipResourcesSubscription(clipResourcesObservable)
    }

    private fun initVideoSourceIfReady() {
        // The source is started only when the manager reports ads enabled. Otherwise the call does
        // nothing and the state keeps waiting.
        if (stateDataManager.isAdsEnabled()) {
            initVideoSource()
        }
    }

    override fun onPlaybackFinished(): InitializingState {
        stateDataManager.showControlPanel()
        return this
    }

    /**
     * Ad playback is stopped and tracking reset before subscribing, because a synchronous
     * observable such as Observable.just is handled during the subscribe call. The method returns
     * this so callers can chain play().
     */
    fun replaceClipResourcesAndSubscribe(clipResourcesObservable: Observable<ClipResources>): InitializingState {
        stateDataManager.stopAdsPlayback()
        stateDataManager.notifyClipInitializingStarted()
        adVideoSubscription?.dispose()
        stateDataManager.resetTracking()
        subscribeClipResources(clipResourcesObservable)
        return this
    }

    private fun initVideoSource() {
        adVideoSubscription?.dispose()
        // On error, a failure statistic is logged and the wrapped error is reported without a
        // state change here. On each emitted ad duration, the stored resources get new segment
        // counts, a success statistic is sent and the manager moves to the state returned by
        // seekAndResume.
        adVideoSubscription = stateDataManager.initVideoSource()
            .subscribeBy(
                onError = {
                    sendErrorEvent(it)
                    stateDataManager.notifyError(WPPlayerException.wrap(it))
                },
                onNext = { adDuration ->
                    val clipResources = stateDataManager.getClipResources()
                    adjustAdClipDuration(clipResources, adDuration)
                    sendStateEvent()
                    stateDataManager.changeState(seekAndResume(adDuration))
                }
            )
    }

    override fun onAdFinished(): InitializingState {
        stateDataManager.playCastVideo()
        return this
    }

    override fun onAdError(): InitializingState {
        return this
    }

    override fun onError(e: WPPlayerException): PlayerState2 {
        AppLogger.instance.logEvent(ClipInitializationFailed(e))
        stateDataManager.notifyPlayingStopped()
        playing = false
        // While there is a clip to play the current clip resources are resubscribed, which restarts
        // initialization instead of leaving the state. Playing has stopped, so its source starts
        // again only on play(): the player's own retry is WPPlayerImpl.reset, once per retry window.
        return if (stateDataManager.hasCurrentClip()) {
            // When no resources are stored, listOfNotNull gives an empty observable, and the
            // subscription completes without calling handleClipResources.
            val clipObservable = Observable.fromIterable(listOfNotNull(stateDataManager.getClipResources()))
            replaceClipResourcesAndSubscribe(clipObservable)
        } else {
            // Without a clip, the player is stopped, tracking restarted and the error passed on
            // before falling back to NotInitializedState.
            stateDataManager.stopAndReset()
            stateDataManager.restartTracking()
            stateDataManager.notifyPlayerError()
            stateDataManager.handlePlayerError(e)
            NotInitializedState(stateDataManager)
        }
    }

    override fun isBuffering(): Boolean = stateDataManager.isFullScreenOn()

    /**
     * A null answer from the manager counts as not playable.
     */
    override fun isPlayable(): Boolean = stateDataManager.isControlPanelAttached() ?: false

    override fun onInitialize(): PlayerState2 {
        // Throws on every call, so callers must not invoke onInitialize while in this state.
        throw WPPlayerException("Can't skip ad when player is not initialized.")
    }

    override fun onFinishMedia(): PlayerState2 {
        playing = false
        return this
    }

    override fun isLive(): Boolean = stateDataManager.isCastConnected()

    override fun initializeView(
        mediaPlayerView: Player2,
        controlPanelPresenter: ControlPanelPresenter,
        ima3Player: VideoAdController,
        castManager: CastManager,
        mediaPlayerViewListeners: Player2.PlayerCallbacks,
        controlPanelPresenterListener: ControlPanelPresenter.Listener,
        fullScreenCallBack: PlayerController.FullScreenCallback
    ): PlayerState2 {
        stateDataManager.attachViews(
            mediaPlayerView,
            controlPanelPresenter,
            ima3Player,
            castManager,
            mediaPlayerViewListeners,
            controlPanelPresenterListener
        )
        stateDataManager.setFullScreenCallback(fullScreenCallBack)
        // The source is started only after attachViews and the full-screen callback are set. With
        // ads disabled, nothing is started here.
        initVideoSourceIfReady()
        return this
    }

    override fun setFavourite(favourite: Boolean): PlayerState2 {
        stateDataManager.setFavourite(favourite)
        return this
    }

    override fun withMidrollResources(midrollClipResources: ClipResources): PlayerState2 {
        // Observable.just emits during subscription, so handleClipResources runs before play()
        // sets playing. If playing was false, local playback is paused first, and play() then
        // starts the source when ads are enabled.
        return loadClipResources(Observable.just(midrollClipResources)).play()
    }

    override fun withClipResourcesObservable(clipResourcesObservable: Observable<ClipResources>): PlayerState2 {
        stateDataManager.notifyPlayerInitializingStarted()
        return replaceClipResourcesAndSubscribe(clipResourcesObservable)
    }

    override fun onAdStart(): PlayerState2 {
        stateDataManager.hideControlsPanel()
        return this
    }

    override fun isInitialized(): Boolean = true

    override fun onAdEnd(): PlayerState2 {
        stateDataManager.hideControlsPanel()
        return this
    }

    override fun onContentResume(): PlayerState2 {
        stateDataManager.hideControlPanel()
        return this
    }

    override fun onContentEnd(): PlayerState2 {
        // Ending content is handled as a play request, which starts the source when ads are
        // enabled.
        return play()
    }

    override fun onBuffering(): PlayerState2 {
        stateDataManager.stopAdsPlayback()
        return this
    }

    override fun onReady(): PlayerState2 =
        PausedState(stateDataManager)

    override fun onDestroy() {
        clipResourcesSubscription?.dispose()
        adVideoSubscription?.dispose()
        stateDataManager.destroyPlayer()
    }

    override fun onDestroyView(): PlayerState2 {
        // The playhead is read before releaseAll, so a later seek preview can start from it.
        savedPosition = stateDataManager.getPlayheadTimeMs()
        adVideoSubscription?.dispose()
        stateDataManager.releaseAll()
        stateDataManager.setFullScreenCallback(PlayerController.FullScreenCallback.noOp)
        return this
    }

    override fun changeFullScreen(newState: FullScreenState): PlayerState2 {
        stateDataManager.changeFullScreenState(newState)
        return this
    }

    override fun pause(): PlayerState2 {
        playing = false
        return this
    }

    override fun play(): PlayerState2 {
        playing = true
        initVideoSourceIfReady()
        return this
    }

    override fun loadClipResources(clipResourcesObservable: Observable<ClipResources>): PlayerState2 {
        stateDataManager.resetStreamInfo()
        stateDataManager.notifyPlayerInitializingStarted()
        return replaceClipResourcesAndSubscribe(clipResourcesObservable)
    }

    override val clipResources: PublishSubject<PlayerEvent>
        get() = stateDataManager.getPlayerEvents()

    override fun onClipLoaded(): PlayerState2 {
        stateDataManager.stopAdsPlayback()
        return this
    }

    override fun seekTo(milliseconds: Long): PlayerState2 {
        // The position is only stored here. It is applied through setSeekPreview when the source
        // reports ready.
        savedPosition = milliseconds
        return this
    }

    override fun stop(): PlayerState2 {
        playing = false
        // Unlike reset(), this does not call stopAndReset on the manager; only the playing flag is
        // cleared.
        return NotInitializedState(stateDataManager)
    }

    override fun onAdFailed(): PlayerState2 {
        stateDataManager.stopAdsPlayback()
        return this
    }

    override fun onPrepared(): PlayerState2 {
        stateDataManager.toggleFullScreen()
        return this
    }

    override fun onResume(): PlayerState2 {
        AppLogger.instance.logError(
            WPPlayerException("Can't finish playing, player hasn't been initialized yet.")
        )
        return this
    }

    override fun onReset(): PlayerState2 =
        PlayingState(stateDataManager)

    override fun onRetry(): PlayerState2 = this

    override fun onMediaError(): PlayerState2 {
        // With autoplay on, a media error restarts through play(); otherwise it leaves the state
        // unchanged.
        if (stateDataManager.isAutoPlay()) {
            stateDataManager.onAutoPlayStarted()
            return play()
        }
        return this
    }

    /**
     * Errors from the resources observable are wrapped and reported without changing state.
     * Completion is not handled.
     */
    private fun makeNewClipResourcesSubscription(clipResourcesObservable: Observable<ClipResources>): Disposable =
        clipResourcesObservable.subscribe(
            {
                handleClipResources(it)
            },
            { stateDataManager.notifyError(WPPlayerException.wrap(it)) })

    /**
     * Resources are stored before they are applied, so later reads of
     * stateDataManager.getClipResources() see the new clip. With no clip left to play the state
     * is saved as NotInitializedState instead of starting a source.
     */
    private fun handleClipResources(clipResources: ClipResources) {
        stateDataManager.notifyClipInitializingFinished()
        stateDataManager.setClipResources(clipResources)
        stateDataManager.applyClipResources(clipResources)
        stateDataManager.notifyNewVideoResources()
        // Statistics stop, and the stream URL, clip info and title are refreshed from the
        // resources stored above before any source starts.
        if (stateDataManager.hasCurrentClip()) {
            stateDataManager.stopStatistics()
            stateDataManager.updateStreamUrl()
            stateDataManager.updateClipInfo()
            stateDataManager.setControlsTitle()
            if (playing) {
                initVideoSource()
            } else {
                stateDataManager.pauseLocalPlayback()
            }
        } else {
            stateDataManager.changeState(NotInitializedState(stateDataManager))
            stateDataManager.notifyPlayingAllFinished()
        }
    }

    private fun adjustAdClipDuration(clipResources: ClipResources?, adDurationInMillis: Long) {
        // One segment per started 15 seconds of the ad.
        val newSegmentsCount = ceil(adDurationInMillis.toFloat() / 1000 / 15).toInt()
        // Only an Ima3Ad current clip is rewritten. Any other clip, or null resources, leaves the
        // stored resources untouched.
        val ima3Ad = clipResources?.currentClip as? Ima3Ad
        if (clipResources != null && ima3Ad != null) {
            val adsInfo = clipResources.adsInfo
            // The total swaps the ad's old count for the new one, so a total of 5 with an ad of 2
            // becomes 5 - 2 + 3 = 6. Without adsInfo, the result stays null.
            val newAdsInfo = adsInfo?.copy(
                segmentCount = adsInfo.segmentCount - ima3Ad.segmentCount + newSegmentsCount
            )
            stateDataManager.setClipResources(
                clipResources.copy(
                    currentClip = ima3Ad.copy(segmentCount = newSegmentsCount),
                    adsInfo = newAdsInfo
                )
            )

        }
    }

    private fun seekAndResume(duration: Long): PlayerState2 {
        // With ads disabled, this state is returned, so changeState keeps the manager in
        // initialization.
        if (stateDataManager.isAdsEnabled()) {
            stateDataManager.setSeekPreview(savedPosition, duration)
            // The next state is picked by the playing flag and has already been told to play or
            // pause.
            return if (playing) {
                PlayingState(stateDataManager).play()
            } else {
                PausedState(stateDataManager).pause()
            }
        }
        return this
    }

    private fun sendStateEvent() {
        val adRequest = stateDataManager.getPlayerInfo()

        // Linear or preroll requests log an advert success with the clip type and ad order, using
        // order 0 when no resources are stored. All other requests log a stream success.
        if (adRequest.isLinear || adRequest.isPreroll) {
            AppLogger.instance.logEvent(
                AdvertInitializationSuccessWPPlayerStatEvent(
                    adRequest.clipType.name,
                    stateDataManager.getClipResources()?.getAdOrder() ?: 0
                )
            )
        } else {
            AppLogger.instance.logEvent(StreamInitializationSuccessEvent())
        }
    }

    private fun sendErrorEvent(error: Throwable) {
        val adRequest = stateDataManager.getPlayerInfo()

        // Uses the same split as sendStateEvent, attaching the error to the failure event.
        if (adRequest.isLinear || adRequest.isPreroll) {
            AppLogger.instance.logEvent(
                AdvertInitializationFailureWPPlayerStatEvent(
                    adRequest.clipType.name,
                    stateDataManager.getClipResources()?.getAdOrder() ?: 0,
                    error
                )
            )
        } else {
            AppLogger.instance.logEvent(StreamInitializationFailureWPPlayerStatEvent(error))
        }
    }
}
