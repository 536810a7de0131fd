/*
 * Models the player before playback is set up, as one state in a machine where most event methods
 * return the state the caller should use next. All playback, ad, control-panel and view work goes
 * through the shared StateDataManager, the only field, which is handed unchanged to every state
 * built here. Most playback commands such as play, pause, seekTo and onContentEnd are refused by
 * throwing WPPlayerException, while view setup, ad and panel events are handled in place and
 * return this. Loading clips, buffering, onReady, onReset and onRetry move on to
 * InitializingState, PausedState or PlayingState, and PausedState and PlayingState send their
 * onError calls here.
 */
package pl.wp.player.state.impl

import app.ads.preroll.ClipResources
import app.logging.AppLogger
import app.player.contract.Player2
import ads.VideoAdController
import io.reactivex.subjects.PublishSubject
import pl.wp.player.PlayerController
import pl.wp.player.PlayerEvent
import pl.wp.player.WPPlayerException
import pl.wp.player.cast.CastManager
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.state.PlayerState2
import pl.wp.player.state.StateDataManager
import pl.wp.player.state.StateName
import controlpanel.ControlPanelPresenter
import io.reactivex.Observable

internal class NotInitializedState(private val stateDataManager: StateDataManager)
    : PlayerState2 {
    /**
     * isControlPanelAttached() yields a nullable Boolean, and null counts as not playable.
     */
    override fun isPlayable(): Boolean = stateDataManager.isControlPanelAttached() ?: false
    override fun isLive(): Boolean = stateDataManager.isCastConnected()
    override fun isInitialized(): Boolean = false
    override fun isBuffering(): Boolean = false
    override val clipResources: PublishSubject<PlayerEvent>
        get() = stateDataManager.getPlayerEvents()
    override val name: StateName
        get() = StateName.NOT_INITIALIZED

    /**
     * Shared error handling: logging and the stopped notification run first on every call, then
     * one of two recovery paths is chosen. If getClipResources() returns null, listOfNotNull makes
     * the restart Observable empty.
     */
    override fun onError(e: WPPlayerException): PlayerState2 {
        AppLogger.instance.logError(e)
        stateDataManager.notifyPlayingStopped()
        // Either restart playback with the current clip or stay here and report the error
        return if (stateDataManager.hasCurrentClip()) {
            // The restart chains a fresh InitializingState through replacing the clip resources
            // and then play(), and returns whatever state play() yields. It reuses
            // stateDataManager.getClipResources(), wrapped in a single-item Observable.
            InitializingState(stateDataManager)
                .replaceClipResourcesAndSubscribe(Observable.fromIterable(listOfNotNull(stateDataManager.getClipResources())))
                .play()
        } else {
            // With no current clip to retry, the player is reset and the error is reported both as
            // a notification and through handlePlayerError, and the state stays NotInitialized.
            stateDataManager.stopAndReset()
            stateDataManager.notifyPlayerError()
            stateDataManager.handlePlayerError(e)
            this
        }
    }

    /**
     * Rejected before initialization. Callers must expect WPPlayerException here and from every
     * other throwing override in this class.
     */
    override fun onInitialize(): PlayerState2 =
            throw WPPlayerException("Can't skip ad when player is not initialized.")

    override fun onPrepared(): PlayerState2 =
            throw WPPlayerException("Can't set full screen on not initialized player.")

    override fun changeFullScreen(newState: FullScreenState): PlayerState2 =
            throw WPPlayerException("Can't set full screen on not initialized player.")

    /**
     * Only the two panel calls run, first hiding the view and then showing the panel, and the
     * state stays NotInitialized.
     */
    override fun onPlaybackFinished(): PlayerState2 =
            this.apply {
                stateDataManager.hideControlPanelView()
                stateDataManager.showControlPanel()
            }

    override fun seekTo(milliseconds: Long): PlayerState2 =
            throw WPPlayerException("Can't seek to if WPPlayer hasn't been initialized.")

    override fun play(): PlayerState2 =
            throw WPPlayerException("WPPlayer haven't been initialized yet.")

    override fun pause(): PlayerState2 =
            throw WPPlayerException("WPPlayer haven't been initialized yet.")

    /**
     * Stopping does nothing here and runs no reset, unlike stop() in PausedState and PlayingState,
     * which both call stopAndReset.
     */
    override fun stop(): NotInitializedState =
            this

    override fun onResume(): PlayerState2 =
            throw WPPlayerException("Can't finish playing, player haven't been initialized yet.")

    override fun onFinishMedia(): PlayerState2 =
            this.apply {
                stateDataManager.hideControlPanelView()
            }

    override fun onAdStart(): PlayerState2 =
            this.apply {
                stateDataManager.hideControlsPanel()
            }

    /**
     * Unlike PausedState and PlayingState, ad playback is stopped before the cast video is played.
     */
    override fun onAdFinished(): PlayerState2 =
            this.apply {
                stateDataManager.stopAdsPlayback()
                stateDataManager.playCastVideo()
            }

    override fun onAdError(): PlayerState2 =
            throw WPPlayerException("WPPlayer haven't been initialized yet.")

    override fun onAdFailed(): NotInitializedState =
            this

    override fun onAdEnd(): PlayerState2 =
            this.apply {
                stateDataManager.hideControlsPanel()
            }

    /**
     * Ads are stopped before the move to a fresh InitializingState that shares the same
     * StateDataManager.
     */
    override fun onBuffering(): PlayerState2 {
        stateDataManager.stopAdsPlayback()
        return InitializingState(stateDataManager)
    }

    /**
     * Readiness goes straight to PausedState without any side effect. onReset and onRetry below
     * likewise jump to PlayingState and InitializingState.
     */
    override fun onReady(): PausedState =
            PausedState(stateDataManager)

    override fun onContentEnd(): PlayerState2 =
            throw WPPlayerException("Can't replay video, because WPPlayer hasn't been initialized yet.")

    override fun onContentResume(): PlayerState2 {
        stateDataManager.hideControlPanel()
        return this
    }

    override fun setFavourite(favourite: Boolean): PlayerState2 =
            this.apply {
                stateDataManager.setFavourite(favourite)
            }

    override fun onReset(): PlayingState =
            PlayingState(stateDataManager)

    override fun onRetry(): InitializingState =
            InitializingState(stateDataManager)

    override fun onMediaError(): PlayerState2 =
            this

    /**
     * releaseAll runs first, and then the callback given to initializeView is replaced with the
     * no-op one, so it is no longer the stored full-screen callback.
     */
    override fun onDestroyView(): PlayerState2 =
            this.apply {
                stateDataManager.releaseAll()
                stateDataManager.setFullScreenCallback(PlayerController.FullScreenCallback.noOp)
            }

    /**
     * Only destroys the player and returns nothing, so the caller keeps whatever state object it
     * holds.
     */
    override fun onDestroy() {
        stateDataManager.destroyPlayer()
    }

    override fun withClipResourcesObservable(clipResourcesObservable: Observable<ClipResources>): PlayerState2 =
        loadClipResources(clipResourcesObservable)

    /**
     * Ads are stopped first, then a fresh InitializingState does the loading, and its result
     * becomes the next state. PausedState skips the stopAdsPlayback call, and PlayingState reaches
     * this method through stop().
     */
    override fun loadClipResources(clipResourcesObservable: Observable<ClipResources>): PlayerState2 {
        stateDataManager.stopAdsPlayback()
        return InitializingState(stateDataManager).loadClipResources(clipResourcesObservable)
    }

    override fun withMidrollResources(midrollClipResources: ClipResources): PlayerState2 =
            throw WPPlayerException("WPPlayer haven't been initialized yet.")

    /**
     * Only sends the all-finished notification. Unlike reset() in the other states, it runs no
     * stopAndReset and the state stays the same.
     */
    override fun reset(): PlayerState2 =
            this.apply {
                stateDataManager.notifyPlayingAllFinished()
            }

    override fun onClipLoaded(): PlayerState2 =
            this.apply {
                stateDataManager.stopAdsPlayback()
            }

    /**
     * Of the three states here, only this one accepts view attachment, because PausedState and
     * PlayingState throw. So views must be attached before leaving NotInitialized.
     */
    override fun initializeView(
        mediaPlayerView: Player2,
        controlPanelPresenter: ControlPanelPresenter,
        ima3Player: VideoAdController,
        castManager: CastManager,
        mediaPlayerViewListeners: Player2.PlayerCallbacks,
        controlPanelPresenterListener: ControlPanelPresenter.Listener,
        fullScreenCallBack: PlayerController.FullScreenCallback
    ): PlayerState2 =
            this.apply {
                stateDataManager.attachViews(
                        mediaPlayerView,
                        controlPanelPresenter,
                        ima3Player,
                        castManager,
                        mediaPlayerViewListeners,
                        controlPanelPresenterListener
                )
                stateDataManager.setFullScreenCallback(fullScreenCallBack)
                // Once attached, the control panel view starts hidden.
                stateDataManager.hideControlPanelView()
            }
}
