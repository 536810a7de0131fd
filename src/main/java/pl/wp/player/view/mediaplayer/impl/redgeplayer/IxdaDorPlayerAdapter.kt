/*
 * Wraps an IxdaDorPlayer behind the MediaPlayerController interface and turns its Media3
 * Player.Listener callbacks into calls on the single prepared, completion, error and video-size
 * listeners stored here. The adapter registers itself with the player when constructed and
 * unregisters in release before the player is released. Playback commands and getters are passed
 * straight to the wrapped player. The getters substitute defaults when the player reports null.
 */
package pl.wp.player.view.mediaplayer.impl.redgeplayer

import android.annotation.SuppressLint
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import com.ixdador.player.lib.IxdaDorPlayer
import pl.wp.player.view.mediaplayer.impl.base.CompletionListener
import pl.wp.player.view.mediaplayer.impl.base.ErrorListener
import pl.wp.player.view.mediaplayer.impl.base.MediaPlayerController
import pl.wp.player.view.mediaplayer.impl.base.PreparedListener
import pl.wp.player.view.mediaplayer.impl.base.VideoSizeListener

internal class IxdaDorPlayerAdapter(
        private val videoView: PlayerView,
        private val ixdaDorPlayer: IxdaDorPlayer
) : MediaPlayerController, Player.Listener {

    /**
     * Each slot holds at most one listener, and a later set call replaces the earlier one; while a
     * slot is null the matching callback does nothing.
     */
    private var preparedListener: PreparedListener? = null
    private var errorListener: ErrorListener? = null
    private var completionListener: CompletionListener? = null
    private var videoSizeListener: VideoSizeListener? = null


    init {
        ixdaDorPlayer.addPlayerListener(this)
    }

    fun getVideoView() = videoView

    override fun setVideoSizeListener(videoSizeListener: VideoSizeListener) {
        this.videoSizeListener = videoSizeListener
    }

    override fun setPreparedListener(preparedListener: PreparedListener) {
        this.preparedListener = preparedListener
    }

    override fun setCompletionListener(completionListener: CompletionListener) {
        this.completionListener = completionListener
    }

    override fun addAnalyticsListener(requestHeadersAnalyticsListener: AnalyticsListener) {
        ixdaDorPlayer.addAnalyticsListener(requestHeadersAnalyticsListener)
    }

    override fun setErrorListener(errorListener: ErrorListener) {
        this.errorListener = errorListener
    }

    /**
     * Reports 0 when the player has no buffered percentage.
     */
    override fun getBufferPercentage(): Int = ixdaDorPlayer.bufferedPercent ?: 0

    /**
     * Returns -1 when the player reports no position.
     */
    override fun getCurrentPosition(): Long = ixdaDorPlayer.positionMs ?: -1

    override fun getDuration(): Long = ixdaDorPlayer.durationMs

    /**
     * ExoPlayer volume runs from 0f to 1f and is scaled to 0..100, then truncated, so 0.555f gives
     * 55; it reports 0 when no ExoPlayer is available.
     */
    @SuppressLint("RestrictedApi")
    override fun getVolume(): Int = ((ixdaDorPlayer.getExoPlayer()?.volume ?: 0f) * 100).toInt()

    /**
     * Only READY and ENDED are forwarded. READY can be reached again after buffering, so
     * onPrepared may fire more than once per clip.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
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

    override fun pause() = ixdaDorPlayer.pausePlayback()

    override fun play() = ixdaDorPlayer.play()

    /**
     * The listener is removed first, so callbacks raised while the player releases do not reach
     * this adapter's listeners.
     */
    override fun release() {
        ixdaDorPlayer.removePlayerListener(this)
        ixdaDorPlayer.releasePlayer()
    }

    override fun seekTo(positionMs: Long) = ixdaDorPlayer.seekToPosition(positionMs)

    /**
     * Does nothing when the player exposes no ExoPlayer.
     */
    override fun seekToDefaultPosition() {
        ixdaDorPlayer.getExoPlayer()?.seekToDefaultPosition()
    }

    override fun stop() {
        // The completion listener is dropped before stopping, so no completion is reported
        // afterwards until setCompletionListener is called again.
        completionListener = null
        ixdaDorPlayer.stopPlayback()
    }
}
