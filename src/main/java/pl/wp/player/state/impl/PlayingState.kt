/*
 * Models a player that is actively playing and returns the next state from each event, sharing one
 * StateDataManager with every state it creates. It pairs with PausedState: pause() goes through
 * PausedState.pause(), and PausedState.play() comes back through play() here, where
 * togglePlaybackState does the work. Loading new clip resources, including midroll clips, first
 * stops and resets through stop() and then hands loading to NotInitializedState. Errors go to
 * NotInitializedState.onError.
 */
package pl.wp.player.state.impl

import app.ads.preroll.ClipResources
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

internal class PlayingState(private val stateDataManager: StateDataManager)
    : PlayerState2 {
    override fun isPlayable(): Boolean = stateDataManager.isControlPanelAttached() ?: false
    override fun isLive(): Boolean = stateDataManager.isCastConnected()
    override fun isInitialized(): Boolean = true
    override fun isBuffering(): Boolean = stateDataManager.isFullScreenOn()
    override val clipResources: PublishSubject<PlayerEvent>
        get() = stateDataManager.getPlayerEvents()
    override val name: StateName
        get() = StateName.PLAYING

    override fun onError(e: WPPlayerException): PlayerState2 =
            NotInitializedState(stateDataManager).onError(e)

    override fun onReady(): PausedState =
            PausedState(stateDataManager)

    /**
     * Finishing media pauses playback, so the result is the PausedState returned by pause().
     */
    override fun onFinishMedia(): PlayerState2 =
            pause()

    override fun onPrepared(): PlayerState2 =
            this.apply {
                stateDataManager.toggleFullScreen()
            }

    override fun onBuffering(): PlayerState2 {
        stateDataManager.stopAdsPlayback()
        return InitializingState(stateDataManager)
    }

    override fun changeFullScreen(newState: FullScreenState): PlayerState2 =
            this.apply {
                stateDataManager.changeFullScreenState(newState)
            }

    /**
     * Already playing, so onReset and onMediaError keep this state and cause no side effects.
     */
    override fun onReset(): PlayingState =
            this

    override fun onResume(): PlayerState2 =
            MediaFinishedState(stateDataManager).onResume()

    override fun setFavourite(favourite: Boolean): PlayerState2 =
            this.apply {
                stateDataManager.setFavourite(favourite)
            }

    /**
     * pausePlayback runs inside PausedState.pause(), which returns that PausedState.
     */
    override fun pause(): PlayerState2 =
            PausedState(stateDataManager).pause()

    /**
     * Calls togglePlaybackState rather than an explicit start. PausedState.play() and
     * PausedState.onMediaError reach this method on a fresh PlayingState.
     */
    override fun play(): PlayerState2 =
            this.apply {
                stateDataManager.togglePlaybackState()
            }

    override fun onInitialize(): PlayerState2 =
            MediaFinishedState(stateDataManager).onInitialize()

    override fun onPlaybackFinished(): PlayerState2 =
            this.apply {
                stateDataManager.showControlPanel()
            }

    /**
     * Uses the same -1 sentinel as PausedState: -1 resets to live, and any other value seeks to
     * that millisecond position.
     */
    override fun seekTo(milliseconds: Long): PlayerState2 =
            this.apply {
                if (milliseconds == -1L) {
                    stateDataManager.resetPlaybackToLive()
                } else {
                    stateDataManager.seekTo(milliseconds)
                }
            }

    override fun stop(): PlayerState2 =
            NotInitializedState(stateDataManager).apply {
                stateDataManager.stopAndReset()
            }

    override fun onAdStart(): PlayerState2 =
            this.apply {
                stateDataManager.hideControlsPanel()
            }

    override fun onAdFinished(): PlayerState2 =
            this.apply {
                stateDataManager.playCastVideo()
            }

    /**
     * Delegates to PausedState.onAdError, which stops the media player and then returns
     * InitializingState.onContentEnd().
     */
    override fun onAdError(): PlayerState2 =
            PausedState(stateDataManager).onAdError()

    override fun onAdFailed(): PlayerState2 =
            this.apply {
                stateDataManager.stopAdsPlayback()
            }

    override fun onAdEnd(): PlayerState2 =
            this.apply {
                stateDataManager.hideControlsPanel()
            }

    override fun onContentResume(): PlayerState2 {
        stateDataManager.hideControlPanel()
        return this
    }

    override fun onContentEnd(): PlayerState2 =
            InitializingState(stateDataManager).onContentEnd()

    /**
     * Of the three states here, only this one overrides onBackPressed, and it does so by sending a
     * back-press exit notification.
     */
    override fun onBackPressed() {
        stateDataManager.notifyBackPressExit()
    }

    override fun onRetry(): InitializingState =
            InitializingState(stateDataManager)

    override fun onMediaError(): PlayingState =
            this

    /**
     * Follows the same teardown path as PausedState: InitializingState handles the view teardown,
     * and pause() is applied to its result.
     */
    override fun onDestroyView(): PlayerState2 =
            InitializingState(stateDataManager)
                    .onDestroyView()
                    .pause()

    override fun onDestroy() {
        stateDataManager.destroyPlayer()
    }

    override fun withClipResourcesObservable(clipResourcesObservable: Observable<ClipResources>): PlayerState2 =
        loadClipResources(clipResourcesObservable)

    /**
     * Trace: stop() runs stopAndReset and yields a NotInitializedState, whose loadClipResources
     * stops ads and hands the Observable to a fresh InitializingState.
     */
    override fun loadClipResources(clipResourcesObservable: Observable<ClipResources>): PlayerState2 =
            stop().loadClipResources(clipResourcesObservable)

    /**
     * The midroll clip is wrapped in a one-item Observable and loaded through the stop-and-reload
     * path above, then play() is called on whatever state that load returns.
     */
    override fun withMidrollResources(midrollClipResources: ClipResources): PlayerState2 =
            loadClipResources(Observable.just(midrollClipResources)).play()

    override fun reset(): PlayerState2 =
            NotInitializedState(stateDataManager).apply {
                stateDataManager.stopAndReset()
            }

    override fun onClipLoaded(): PlayerState2 =
            this.apply {
                stateDataManager.stopAdsPlayback()
            }

    /**
     * Throws as PausedState does, since among these states only NotInitializedState attaches
     * views.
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
            throw WPPlayerException("onViewCreated should be called only on InitializingState.")
}
