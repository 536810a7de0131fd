/*
 * Declares the contract of a player that loads and plays clips, may hold an ExoPlayer, binds to a
 * WPPlayerView and reports what happens through Rx streams. Those streams carry player, cast, ad,
 * visibility, completion, state and user-action events. It also inherits the QoE measurement and
 * URL preloading contracts. Callers plug in full-screen and error callbacks through the two nested
 * interfaces, and attachView falls back to a do-nothing full-screen callback when none is passed.
 */
package pl.wp.player

import adevents.AdEvent
import androidx.media3.exoplayer.ExoPlayer
import io.reactivex.Flowable
import io.reactivex.Observable
import pl.wp.player.cast.CastEvent
import pl.wp.player.dai.DaiEvent
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.qoe.QoeMeasurement
import pl.wp.player.state.StateName
import pl.wp.player.view.WPPlayerView
import app.playback.ClipConfig
import app.playback.QoeData
import app.preload.UrlPreloader
import app.ads.preroll.ClipResources

interface PlayerController : QoeMeasurement, UrlPreloader {

    fun clearPlayer()

    fun setFullScreenState(newState: FullScreenState)

    fun onStart()
    fun onBackPressed()
    fun onDestroy()
    fun onDestroyView()

    /**
     * Nullable, so no ExoPlayer instance is promised and callers must handle null.
     */
    fun getExoPlayer(): ExoPlayer?

    fun attachView(
        wpPlayerView: WPPlayerView,
        fullScreenCallBack: FullScreenCallback = FullScreenCallback.noOp
    )

    fun detachView()
    fun prepare()
    fun loadClip(clipConfig: ClipConfig)
    /**
     * daiEvent defaults to null, so a DAI clip can be loaded without an accompanying event.
     */
    fun loadDaiClip(clipConfig: ClipConfig, daiEvent: DaiEvent? = null)
    fun reset()

    fun play()
    fun stop()
    fun pause()

    fun mute()
    fun unmute()

    fun isMuted(): Boolean

    fun enterFullScreen()
    fun exitFullScreen()
    fun isFullScreen(): Boolean

    fun getPlaybackState(): PlaybackState

    /**
     * Emits Unit, so subscribers learn only that something happened, with no payload.
     */
    fun getVisibilityEvents(): Observable<Unit>

    /**
     * Returns all PlayerView events.
     */
    fun getPlayerEvents(): Observable<PlayerEvent>

    fun getCastEvents(): Observable<CastEvent>
    fun getAdEvents(): Observable<AdEvent>

    fun hideOverlay()
    fun showOverlay()
    fun showControls()
    fun hideControls()

    fun setMidrollLoadingTime(midrollVideoAverageLoadingTimeInMillis: Long)

    fun setDefaultPlayerTimeoutMs(timeoutInMillis: Long)

    /**
     * Returns player state.
     */
    fun playerState(): StateName

    /**
     * Returns detailed player state changes.
     */
    fun playerStateChanges(): Observable<ExoPlayerEvent>

    fun setOnErrorCallback(onErrorCallback: ErrorCallback)
    fun setAutoPlay(isEnabled: Boolean)
    fun setFavourite(favourite: Boolean)

    fun setDescriptionUrl(descriptionUrl: String?)
    fun setClipResources(clipResources: ClipResources?)

    fun isReady(): Boolean
    fun startReking(rekid: Int)
    fun stopReking(rekid: Int)

    fun attachQoeData(qoeData: QoeData, wpPlayerView: WPPlayerView)
    fun seekTo(miliseconds: Long)

    fun getCompletions(): Observable<Unit>

    /**
     * The user's actions on the player's own controls (play, pause, seek, retry ...).
     */
    val userActions: Observable<out Any>

    /**
     * These two return Flowable rather than Observable, so subscribers to details and menu clicks
     * get Rx backpressure handling.
     */
    fun detailsClicks(): Flowable<Unit>
    fun menuClicks(): Flowable<Unit>

    fun retryClip()
    fun restart()

    fun isCasting(): Boolean

    fun setControlsEnabled(isEnabled: Boolean)

    /**
     * The rekid of the midroll block that is to be played next.
     */
    fun setMidrollRekid(rekid: Int)

    interface FullScreenCallback {
        fun onFullScreenEnter()
        fun onFullScreenExit()

        companion object {

            // A single shared instance whose callbacks ignore every call, and attachView defaults
            // to it through noOp.
            val NO_OP: FullScreenCallback = object : FullScreenCallback {
                override fun onFullScreenEnter() {}
                override fun onFullScreenExit() {}
            }

            // Getter returning NO_OP, so every read yields the same object.
            val noOp: FullScreenCallback
                get() = NO_OP
        }
    }

    interface ErrorCallback {
        /**
         * Receives failures as WPPlayerException after being registered with setOnErrorCallback.
         */
        fun onError(error: WPPlayerException)
    }

}
