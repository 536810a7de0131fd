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

/**
 * Bridges MediaPlayerController calls and Player.Listener callbacks to the wrapped player. It
 * holds one listener of each kind, and each setter replaces the previous one.
 */
class IxdaDorPlayerAdapter(
        private val videoView: PlayerView,
        private val ixdaDorPlayer: IxdaDorPlayer
) : MediaPlayerController, Player.Listener {

    private var preparedListener: PreparedListener? = null
    private var errorListener: ErrorListener? = null
    private var completionListener: CompletionListener? = null
    private var videoSizeListener: VideoSizeListener? = null


    init {
        ixdaDorPlayer.A(this)
    }

    fun getVideoView() = videoView

    override fun setVideoSizeListener(videoSizeListener: VideoSizeListener?) {
        this.videoSizeListener = videoSizeListener
    }

    override fun setPreparedListener(preparedListener: PreparedListener?) {
        this.preparedListener = preparedListener
    }

    override fun setCompletionListener(completionListener: CompletionListener?) {
        this.completionListener = completionListener
    }

    override fun addAnalyticsListener(requestHeadersAnalyticsListener: AnalyticsListener) {
        ixdaDorPlayer.y(requestHeadersAnalyticsListener)
    }

    override fun setErrorListener(errorListener: ErrorListener?) {
        this.errorListener = errorListener
    }

    /**
     * Null values fall back to 0 here, while position and duration fall back to -1.
     */
    override fun getBufferPercentage(): Int = ixdaDorPlayer.N() ?: 0

    override fun getCurrentPosition(): Long = ixdaDorPlayer.P() ?: -1

    override fun getDuration(): Long = ixdaDorPlayer.Q() ?: -1

    @SuppressLint("RestrictedApi")
    override fun getVolume(): Int = ((ixdaDorPlayer.R()?.volume ?: 0f) * 100).toInt()

    /**
     * Only READY and ENDED are forwarded. READY can be entered again, e.g. after buffering, so
     * onPrepared may fire more than once.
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

    override fun pause() = ixdaDorPlayer.g0()

    override fun play() = ixdaDorPlayer.a()

    override fun release() {
        ixdaDorPlayer.j0(this)
        ixdaDorPlayer.h0()
    }

    override fun seekTo(positionMs: Long) = ixdaDorPlayer.m0(positionMs)

    override fun stop() {
        // The listener is cleared before stopping, so a stop is never reported as completion. It
        // stays null until it is set again.
        completionListener = null
        ixdaDorPlayer.u0()
    }
}
