/*
 * Handles player calls after media has finished, mostly by keeping this state or handing work to a
 * fresh InitializingState. onInitialize and onResume share finishAndRestart. With a current clip,
 * a new InitializingState resubscribes the stored resources and is told to play; without one, the
 * player is wound down. Loading resources, content end, play, seek and view destruction each build
 * a new InitializingState and call the matching method on it, so their results follow that class's
 * rules. Errors are logged and passed to the manager without leaving this state.
 */
package pl.wp.player.state.impl

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.wp.player.PlayerController
import pl.wp.player.PlayerEvent
import pl.wp.player.WPPlayerException
import pl.wp.player.cast.CastManager
import controlpanel.ControlPanelPresenter
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.state.PlayerState2
import pl.wp.player.state.StateDataManager
import pl.wp.player.state.StateName
import ads.VideoAdController
import app.ads.events.AdvertSkippedEvent
import app.ads.preroll.ClipResources
import app.logging.AppLogger
import app.player.contract.Player2

internal class MediaFinishedState(private val stateDataManager: StateDataManager) : PlayerState2 {
    override val name: StateName = StateName.MEDIA_FINISHED

    override fun reset(): PlayerState2 {
        stateDataManager.stopAndReset()
        return NotInitializedState(stateDataManager)
    }

    override fun withClipResourcesObservable(clipResourcesObservable: Observable<ClipResources>): PlayerState2 =
        loadClipResources(clipResourcesObservable)

    override val clipResources: PublishSubject<PlayerEvent>
        get() = stateDataManager.getPlayerEvents()

    /**
     * A retry returns to initialization without resubscribing any resources.
     */
    override fun onRetry(): InitializingState = InitializingState(stateDataManager)

    override fun onReady(): PausedState =
        PausedState(stateDataManager)

    override fun onReset(): PlayingState =
        PlayingState(stateDataManager)

    override fun onAdFailed(): MediaFinishedState = this

    override fun onFinishMedia(): MediaFinishedState = this

    override fun onMediaError(): MediaFinishedState = this

    override fun pause(): MediaFinishedState = this

    override fun onAdError(): MediaFinishedState = this

    override fun onError(e: WPPlayerException): PlayerState2 {
        AppLogger.instance.logError(e)
        stateDataManager.notifyPlayerError()
        stateDataManager.handlePlayerError(e)
        return this
    }

    override fun isPlayable(): Boolean = stateDataManager.isControlPanelAttached() ?: false

    override fun onInitialize(): PlayerState2 {
        // Logs an advert-skipped statistic and reports the skip before taking the shared restart
        // path.
        sendMediaFinishedEvent()
        stateDataManager.notifyPlayingSkipped()
        return finishAndRestart()
    }

    /**
     * Tracking is stopped and the next clip prepared before deciding. With a clip to play, a new
     * InitializingState resubscribes the current clip resources and starts playing. Otherwise the
     * player is wound down and this state is kept.
     */
    private fun finishAndRestart(): PlayerState2 {
        stateDataManager.stopTracking()
        stateDataManager.restartTracking()
        return if (stateDataManager.hasCurrentClip()) {
            InitializingState(stateDataManager)
                .replaceClipResourcesAndSubscribe(Observable.fromIterable(listOfNotNull(stateDataManager.getClipResources())))
                .play()
        } else {
            stateDataManager.updateControlPanelCastState()
            stateDataManager.notifyPlayingAllFinished()
            stateDataManager.releaseVideoController()
            this
        }
    }

    private fun sendMediaFinishedEvent() {
        AppLogger.instance.logEvent(AdvertSkippedEvent())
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
    ): PlayerState2 =
        throw WPPlayerException("onViewCreated should be called only on InitializingState.")

    override fun setFavourite(favourite: Boolean): PlayerState2 {
        stateDataManager.setFavourite(favourite)
        return this
    }

    override fun withMidrollResources(midrollClipResources: ClipResources): PlayerState2 {
        AppLogger.instance.logMessage("Ignoring midrollVideo: $midrollClipResources")
        return this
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

    override fun onContentEnd(): PlayerState2 =
        InitializingState(stateDataManager).onContentEnd()

    override fun onBuffering(): PlayerState2 {
        stateDataManager.stopAdsPlayback()
        // Buffering stops ads and hands over to a new InitializingState that is not playing.
        return InitializingState(stateDataManager)
    }

    override fun onDestroy() {
        stateDataManager.destroyPlayer()
    }

    override fun onDestroyView(): PlayerState2 =
        InitializingState(stateDataManager).onDestroyView().pause()

    override fun changeFullScreen(newState: FullScreenState): PlayerState2 {
        stateDataManager.changeFullScreenState(newState)
        return this
    }

    override fun play(): PlayerState2 =
        onContentEnd()

    override fun onPlaybackFinished(): PlayerState2 {
        stateDataManager.showControlPanel()
        return this
    }

    override fun loadClipResources(clipResourcesObservable: Observable<ClipResources>): PlayerState2 {
        return InitializingState(stateDataManager).loadClipResources(clipResourcesObservable)
    }

    override fun onClipLoaded(): PlayerState2 {
        stateDataManager.stopAdsPlayback()
        return this
    }

    override fun seekTo(milliseconds: Long): PlayerState2 =
        InitializingState(stateDataManager).onContentEnd().pause().seekTo(milliseconds)

    override fun stop(): PlayerState2 {
        // Unlike pause, stopping resets the manager and moves to NotInitializedState.
        stateDataManager.stopAndReset()
        return NotInitializedState(stateDataManager)
    }

    override fun onAdFinished(): PlayerState2 {
        stateDataManager.playCastVideo()
        return this
    }

    override fun isBuffering(): Boolean = false

    override fun onPrepared(): PlayerState2 {
        stateDataManager.toggleFullScreen()
        return this
    }

    override fun onResume(): PlayerState2 {
        // Reports the finish, then follows the same restart path as onInitialize.
        stateDataManager.notifyPlayingFinished()
        return finishAndRestart()
    }
}
