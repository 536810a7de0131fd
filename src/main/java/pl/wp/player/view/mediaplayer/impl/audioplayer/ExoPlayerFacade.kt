/*
 * Adapts a media3 Player to the MediaPlayerController interface, passing playback commands
 * straight through and turning the player's own callbacks into prepared, completion and error
 * listeners. It registers itself with the player on construction, so listeners can be set at any
 * time and fire on later events. Each listener slot holds one listener, and setting another
 * replaces the previous one.
 */
package pl.wp.player.view.mediaplayer.impl.audioplayer

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import kotlin.math.roundToInt
import pl.wp.player.view.mediaplayer.impl.base.CompletionListener
import pl.wp.player.view.mediaplayer.impl.base.ErrorListener
import pl.wp.player.view.mediaplayer.impl.base.MediaPlayerController
import pl.wp.player.view.mediaplayer.impl.base.PreparedListener
import pl.wp.player.view.mediaplayer.impl.base.VideoSizeListener

internal class ExoPlayerFacade(private val player: Player) : MediaPlayerController, Player.Listener {

    init {
        player.addListener(this)
    }

    private var preparedListener: PreparedListener? = null
    private var playbackEndListener: CompletionListener? = null
    private var playerErrorListener: ErrorListener? = null

    override fun getBufferPercentage() = player.bufferedPercentage

    override fun getCurrentPosition(): Long = player.currentPosition

    /**
     * Returns C.TIME_UNSET while the duration is unknown.
     */
    override fun getDuration(): Long = player.duration

    /**
     * Player volume runs from 0.0 to 1.0; for example 0.755 gives 76.
     */
    override fun getVolume(): Int = (player.volume * 100).roundToInt()

    override fun pause() = player.pause()

    override fun play() = player.play()

    override fun release() = player.release()

    override fun seekTo(milliseconds: Long) = player.seekTo(milliseconds)

    override fun seekToDefaultPosition() = player.seekToDefaultPosition()

    /**
     * Drops the completion listener, so completion callbacks for later playback need
     * setCompletionListener again.
     */
    override fun stop() {
        playbackEndListener = null
        player.stop()
    }

    override fun setVideoSizeListener(videoSizeListener: VideoSizeListener) {
        // don't implement
    }

    override fun setPreparedListener(preparedListener: PreparedListener) {
        this.preparedListener = preparedListener
    }

    override fun setCompletionListener(playbackEndListener: CompletionListener) {
        this.playbackEndListener = playbackEndListener
    }

    /**
     * Only an ExoPlayer takes analytics listeners; for any other Player the call does nothing.
     */
    override fun addAnalyticsListener(listener: AnalyticsListener) {
        (player as? ExoPlayer)?.addAnalyticsListener(listener)
    }

    override fun setErrorListener(playerErrorListener: ErrorListener) {
        this.playerErrorListener = playerErrorListener
    }

    /**
     * onPrepared fires on each move into STATE_READY, including after buffering, not just the
     * first time.
     */
    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY -> {
                preparedListener?.onPrepared()
            }
            Player.STATE_ENDED -> playbackEndListener?.onCompletion()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        playerErrorListener?.onError(error)
    }
}
