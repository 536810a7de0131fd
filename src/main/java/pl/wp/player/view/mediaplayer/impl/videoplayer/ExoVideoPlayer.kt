/*
 * Wraps the Player held by a PlayerView behind MediaPlayerController. Playback and seek calls pass
 * straight through, and Player.Listener callbacks become calls on one stored listener of each
 * kind. When the view has no player, calls do nothing or return 0 or -1. The instance registers
 * itself once at construction and unregisters in release. The READY and ENDED states drive the
 * prepared and completion listeners, while errors and video sizes are forwarded as they arrive.
 */
package pl.wp.player.view.mediaplayer.impl.videoplayer

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.PlaybackException
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import pl.wp.player.view.mediaplayer.impl.base.CompletionListener
import pl.wp.player.view.mediaplayer.impl.base.ErrorListener
import pl.wp.player.view.mediaplayer.impl.base.MediaPlayerController
import pl.wp.player.view.mediaplayer.impl.base.PreparedListener
import pl.wp.player.view.mediaplayer.impl.base.VideoSizeListener

internal class ExoVideoPlayer(
    val playerView: PlayerView
) : MediaPlayerController, Player.Listener {
    private var errorListener: ErrorListener? = null
    private var preparedListener: PreparedListener? = null
    private var completionListener: CompletionListener? = null
    private var videoSizeListener: VideoSizeListener? = null
    /**
     * Read again from the view on each access, never stored.
     */
    private val player
        get() = playerView.player

    init {
        // Registers only with the player present at construction; with none, no callbacks reach
        // the listeners.
        player?.addListener(this)
    }

    /**
     * Scales the player's 0..1 volume to a whole percent, truncating: 0.555 gives 55.
     */
    override fun getVolume(): Int = ((player?.volume ?: 0f) * 100).toInt()
    /**
     * Player.getBufferedPercentage's rule, worked out in floating point: Media3 1.8.0's own overflows (and throws) when
     * a clip that ended reports a buffered position far past its duration.
     */
    override fun getBufferPercentage(): Int = player?.run {
        // Example: 30 000 ms buffered of a 60 000 ms duration gives 50, and 70 000 buffered after
        // the end gives 116, which is clamped to 100. An unknown time gives 0 and a zero duration
        // gives 100, so nothing is divided by zero.
        when {
            bufferedPosition == C.TIME_UNSET || duration == C.TIME_UNSET -> 0
            duration == 0L -> 100
            else -> (bufferedPosition * 100.0 / duration).toInt().coerceIn(0, 100)
        }
    } ?: 0
    override fun getDuration(): Long = player?.duration ?: -1
    override fun getCurrentPosition(): Long = player?.currentPosition ?: -1

    override fun seekToDefaultPosition() = player?.seekToDefaultPosition() ?: Unit
    fun seekToEnd() {
        player?.apply { seekTo(duration) }
    }

    override fun seekTo(milliseconds: Long) = player?.seekTo(milliseconds) ?: Unit

    /**
     * The completion listener is cleared before stopping, so no completion is reported until
     * setCompletionListener is called again.
     */
    override fun stop() {
        completionListener = null
        player?.stop()
    }

    /**
     * Unregisters before release so no callback reaches the listeners while the player shuts down.
     */
    override fun release() {
        player?.removeListener(this)
        player?.release()
    }

    override fun setVideoSizeListener(listener: VideoSizeListener) {
        videoSizeListener = listener
    }

    override fun setPreparedListener(listener: PreparedListener) {
        preparedListener = listener
    }

    override fun setCompletionListener(listener: CompletionListener) {
        completionListener = listener
    }

    override fun addAnalyticsListener(listener: AnalyticsListener) {
        (player as ExoPlayer).addAnalyticsListener(listener)
    }

    override fun setErrorListener(listener: ErrorListener) {
        errorListener = listener
    }

    override fun pause() {
        player?.pause()
    }

    override fun play() {
        player?.play()
    }

    /**
     * READY fires on every return to the ready state, for example after a seek finishes buffering,
     * so onPrepared can run more than once; other states are ignored.
     */
    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY -> preparedListener?.onPrepared()
            Player.STATE_ENDED -> completionListener?.onCompletion()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        errorListener?.onError(error)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        videoSizeListener?.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio)
    }
}
