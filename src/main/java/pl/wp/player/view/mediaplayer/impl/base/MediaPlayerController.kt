/*
 * A common playback contract for several player backends, plus two builders that pick the backend.
 * Each builder can inflate a PlayerView into a given layer and bind the player to it, and build()
 * then wraps the result. IxdaDorFacadeBuilder always yields an IxdaDorPlayerAdapter around the
 * view. Builder yields ExoVideoPlayer when a view was attached and ExoPlayerFacade when none was.
 */
package pl.wp.player.view.mediaplayer.impl.base

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import com.ixdador.player.lib.IxdaDorPlayer
import pl.wp.player.R
import pl.wp.player.util.LayoutInflaterUtil
import pl.wp.player.view.mediaplayer.impl.audioplayer.ExoPlayerFacade
import pl.wp.player.view.mediaplayer.impl.redgeplayer.IxdaDorPlayerAdapter
import pl.wp.player.view.mediaplayer.impl.videoplayer.ExoVideoPlayer

internal interface MediaPlayerController {

    fun pause()

    fun play()

    /**
     * The default is a no-op, so implementers override it only when they need a preparation step.
     */
    fun prepare() {}

    fun release()

    fun seekTo(milliseconds: Long)

    fun seekToDefaultPosition()

    fun stop()

    fun setVideoSizeListener(listener: VideoSizeListener)

    fun setPreparedListener(listener: PreparedListener)

    fun setCompletionListener(listener: CompletionListener)

    fun addAnalyticsListener(listener: AnalyticsListener)

    fun setErrorListener(listener: ErrorListener)

    fun getBufferPercentage(): Int

    fun getCurrentPosition(): Long

    fun getDuration(): Long

    fun getVolume(): Int

    class IxdaDorFacadeBuilder(private val ixdaDorPlayer: IxdaDorPlayer) {

        /**
         * Because this is lateinit, calling build() before attachVideoView throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var videoView: PlayerView

        @SuppressLint("RestrictedApi")
        fun attachVideoView(mediaPlayerViewLayer: ViewGroup): IxdaDorFacadeBuilder {
            videoView = LayoutInflaterUtil.inflate<PlayerView>(
                mediaPlayerViewLayer,
                R.layout.wppl_media_player_exo_video_view
            ).also { videoView ->
                videoView.player = ixdaDorPlayer.getExoPlayer()
            }
            return this
        }

        fun build(): MediaPlayerController =
            IxdaDorPlayerAdapter(videoView, ixdaDorPlayer)
    }

    @Suppress("UNUSED")
    class Builder(private val player: Player) {

        private var videoView: PlayerView? = null

        fun attachVideoView(mediaPlayerViewLayer: ViewGroup): Builder {
            videoView = LayoutInflaterUtil.inflate<PlayerView>(
                mediaPlayerViewLayer,
                R.layout.wppl_media_player_exo_video_view
            ).also {
                it.player = player
            }
            return this
        }

        fun build(): MediaPlayerController {
            // The local copy lets the nullable property be smart-cast in the check below.
            val videoView = videoView

            // Whether a view was attached decides the backend: with a view it is video output,
            // without one it is a facade over the bare Player.
            val constructedController = if (videoView != null) {
                ExoVideoPlayer(videoView)
            } else {
                ExoPlayerFacade(player)
            }

            return constructedController
        }
    }
}
