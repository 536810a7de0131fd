/*
 * Declares the contract for one player state, where each lifecycle, ad, playback and UI event is a
 * method returning the state to continue with. That state may be the same object or a new one, so
 * callers keep replacing their current state with the returned value. initializeView hands a state
 * every collaborator it needs, and StateListener receives each next state. Only onBackPressed and
 * onDestroy return nothing, and only onBackPressed has a default body.
 */
package pl.wp.player.state

import ads.VideoAdController
import app.ads.preroll.ClipResources
import app.player.contract.Player2
import controlpanel.ControlPanelPresenter
import pl.wp.player.PlayerController
import pl.wp.player.PlayerEvent
import pl.wp.player.WPPlayerException
import pl.wp.player.cast.CastManager
import pl.wp.player.fullscreen.FullScreenState
import io.reactivex.Observable

/**
 * Suppresses the warning for the empty default body of onBackPressed.
 */
@Suppress("EmptyFunctionBlock")
internal interface PlayerState2 {

    val clipResources: Observable<PlayerEvent>

    /**
     * Which of the StateName phases this state reports.
     */
    val name: StateName

    fun isInitialized(): Boolean

    fun isPlayable(): Boolean

    fun isLive(): Boolean

    fun isBuffering(): Boolean

    fun initializeView(
        mediaPlayerView: Player2,
        controlPanelPresenter: ControlPanelPresenter,
        ima3Player: VideoAdController,
        castManager: CastManager,
        mediaPlayerViewListeners: Player2.PlayerCallbacks,
        controlPanelPresenterListener: ControlPanelPresenter.Listener,
        fullScreenCallBack: PlayerController.FullScreenCallback,
    ): PlayerState2

    fun onInitialize(): PlayerState2

    fun loadClipResources(clipResourcesObservable: Observable<ClipResources>): PlayerState2

    fun withClipResourcesObservable(clipResourcesObservable: Observable<ClipResources>): PlayerState2

    fun withMidrollResources(midrollClipResources: ClipResources): PlayerState2

    fun onClipLoaded(): PlayerState2

    fun play(): PlayerState2

    fun onReady(): PlayerState2

    fun stop(): PlayerState2

    fun pause(): PlayerState2

    fun onResume(): PlayerState2

    fun seekTo(milliseconds: Long): PlayerState2

    fun setFavourite(favourite: Boolean): PlayerState2

    fun onAdStart(): PlayerState2

    fun onAdError(): PlayerState2

    fun onAdEnd(): PlayerState2

    fun reset(): PlayerState2

    fun onContentEnd(): PlayerState2

    fun onContentResume(): PlayerState2

    fun onAdFinished(): PlayerState2

    fun onAdFailed(): PlayerState2

    fun onFinishMedia(): PlayerState2

    fun onPlaybackFinished(): PlayerState2

    fun onRetry(): PlayerState2

    fun onError(e: WPPlayerException): PlayerState2

    fun onMediaError(): PlayerState2

    fun onBuffering(): PlayerState2

    fun changeFullScreen(newState: FullScreenState): PlayerState2

    /**
     * Empty by default, so implementations may leave it out; it is not a transition and keeps the
     * current state.
     */
    fun onBackPressed() {}

    fun onReset(): PlayerState2

    fun onDestroyView(): PlayerState2

    fun onDestroy()

    fun onPrepared(): PlayerState2

    /**
     * Declared as a fun interface so that a lambda can serve as the listener.
     */
    fun interface StateListener {

        fun onStateChanged(nextState: PlayerState2)
    }
}
