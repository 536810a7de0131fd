/*
 * Models a player that is initialized but paused, answering each event with the next state to use.
 * Most controls act in place through the shared StateDataManager and return this. Transitions
 * create a fresh target state over the same StateDataManager and call the matching method on it,
 * so the side effects of play, onAdError and onContentEnd live in one class. stop and reset both
 * run stopAndReset and fall back to NotInitializedState, and errors are forwarded to
 * NotInitializedState.onError.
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

internal class PausedState(private val stateDataManager: StateDataManager)
    : PlayerState2 {

    override fun isPlayable(): Boolean = stateDataManager.isControlPanelAttached() ?: false
    override fun isLive(): Boolean = stateDataManager.isCastConnected()
    override fun isInitialized(): Boolean = true
    override fun isBuffering(): Boolean = false
    override val clipResources: PublishSubject<PlayerEvent>
        get() = stateDataManager.getPlayerEvents()
    override val name: StateName
        get() = StateName.PAUSED

    /**
     * Delegates to a fresh MediaFinishedState and returns whatever state it yields; onResume below
     * works the same way.
     */
    override fun onInitialize(): PlayerState2 =
            MediaFinishedState(stateDataManager).onInitialize()

    override fun onPrepared(): PlayerState2 =
            this.apply {
                stateDataManager.toggleFullScreen()
            }

    override fun changeFullScreen(newState: FullScreenState): PlayerState2 =
            this.apply {
                stateDataManager.changeFullScreenState(newState)
            }

    /**
     * Shares NotInitializedState's error path, which either restarts the current clip or ends in
     * NotInitialized.
     */
    override fun onError(e: WPPlayerException): PlayerState2 =
            NotInitializedState(stateDataManager).onError(e)

    override fun onPlaybackFinished(): PlayerState2 =
            this.apply {
                stateDataManager.showControlPanel()
            }

    /**
     * -1 is a sentinel for returning to live, and any other value, including other negatives, goes
     * to seekTo as milliseconds. For example, seekTo(-1) calls resetPlaybackToLive, and
     * seekTo(30000) seeks to 30 s.
     */
    override fun seekTo(milliseconds: Long): PlayerState2 =
            this.apply {
                if (milliseconds == -1L) {
                    stateDataManager.resetPlaybackToLive()
                } else {
                    stateDataManager.seekTo(milliseconds)
                }
            }

    /**
     * Resumes through PlayingState.play(), which toggles the playback state and returns that
     * PlayingState.
     */
    override fun play(): PlayerState2 =
            PlayingState(stateDataManager).play()

    override fun pause(): PlayerState2 =
            this.apply {
                stateDataManager.pausePlayback()
            }

    /**
     * The NotInitializedState is built first and stopAndReset then runs inside apply. reset()
     * below does exactly the same.
     */
    override fun stop(): PlayerState2 =
            NotInitializedState(stateDataManager).apply {
                stateDataManager.stopAndReset()
            }

    override fun onResume(): PlayerState2 =
            MediaFinishedState(stateDataManager).onResume()

    override fun onFinishMedia(): PausedState =
            this

    override fun onAdStart(): PlayerState2 =
            this.apply {
                stateDataManager.hideControlsPanel()
            }

    override fun onAdFinished(): PlayerState2 =
            this.apply {
                stateDataManager.playCastVideo()
            }

    /**
     * The media player is stopped before content-end handling is delegated to InitializingState.
     * PlayingState.onAdError also routes here.
     */
    override fun onAdError(): PlayerState2 {
        stateDataManager.stopMediaPlayer()
        return InitializingState(stateDataManager).onContentEnd()
    }

    override fun onAdFailed(): PlayerState2 =
            this.apply {
                stateDataManager.stopAdsPlayback()
            }

    override fun onAdEnd(): PlayerState2 =
            this.apply {
                stateDataManager.hideControlsPanel()
            }

    override fun onContentEnd(): PlayerState2 =
            InitializingState(stateDataManager).onContentEnd()

    override fun onContentResume(): PlayerState2 {
        stateDataManager.hideControlPanel()
        return this
    }

    override fun onBuffering(): PlayerState2 {
        stateDataManager.stopAdsPlayback()
        return InitializingState(stateDataManager)
    }

    override fun onReady(): PausedState =
            this

    override fun setFavourite(favourite: Boolean): PlayerState2 =
            this.apply {
                stateDataManager.setFavourite(favourite)
            }

    override fun onReset(): PlayingState =
            PlayingState(stateDataManager)

    override fun onRetry(): InitializingState =
            InitializingState(stateDataManager)

    /**
     * When autoplay is on, a media error marks autoplay as started and resumes through
     * PlayingState.play(); otherwise the player stays paused.
     */
    override fun onMediaError(): PlayerState2 =
            if (stateDataManager.isAutoPlay()) {
                stateDataManager.onAutoPlayStarted()
                PlayingState(stateDataManager).play()
            } else {
                this
            }

    /**
     * View teardown is delegated to InitializingState, then pause() is called on whatever state
     * that returns, and that final state is the result.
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
     * Loads directly through a fresh InitializingState. It skips the stopAdsPlayback call that
     * NotInitializedState makes and the stopAndReset that PlayingState makes.
     */
    override fun loadClipResources(clipResourcesObservable: Observable<ClipResources>): PlayerState2 =
            InitializingState(stateDataManager).loadClipResources(clipResourcesObservable)

    /**
     * While paused, midroll clips are only logged and dropped, whereas PlayingState loads and
     * plays them.
     */
    override fun withMidrollResources(midrollClipResources: ClipResources): PlayerState2 =
            this.apply {
                AppLogger.instance.logMessage("Ignoring midrollVideo: $midrollClipResources")
            }

    override fun reset(): PlayerState2 =
            NotInitializedState(stateDataManager).apply {
                stateDataManager.stopAndReset()
            }

    override fun onClipLoaded(): PlayerState2 =
            this.apply {
                stateDataManager.stopAdsPlayback()
            }

    /**
     * Views can't be attached once paused, so this always throws.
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
