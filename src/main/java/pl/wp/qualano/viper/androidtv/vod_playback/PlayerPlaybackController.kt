/*
 * Adapts a PlayerController to Leanback's PlayerAdapter, so transport controls drive the player
 * and player states are reported back through the adapter's callback. Play, pause and the seek
 * methods forward to the player. Position, duration and buffered position are read fresh from the
 * player's playback state on each call. onPlayerState must be fed the player's state stream, since
 * it alone sets the flag behind isPrepared.
 */
package pl.wp.qualano.viper.androidtv.vod_playback

import androidx.leanback.media.PlayerAdapter
import app.core.secondsToMillis
import java.util.concurrent.atomic.AtomicBoolean
import pl.wp.player.PlayerController
import pl.wp.player.state.StateName
import pl.wp.qualano.data.entity.vod.GalverexVod
import app.model.PlayerState2

class PlayerPlaybackController(private val player: PlayerController) : PlayerAdapter() {

    /**
     * Only onPlayerState changes this flag: a Playing state sets it, and Paused, Loading, Ads and
     * Idle clear it. Finished leaves it as it was.
     */
    private val playingFlag = AtomicBoolean(false)

    @JvmField
    var currentVod: GalverexVod? = null

    override fun pause() {
        // Before the player is initialized, pause does nothing and the callback is not notified.
        if (player.playerState() != StateName.NOT_INITIALIZED) {
            player.pause()
            callback.onPlayStateChanged(this)
        }
    }

    override fun play() {
        // An uninitialized player is reset rather than played. The callback is notified in both
        // cases.
        if (player.playerState() != StateName.NOT_INITIALIZED) player.play() else player.reset()
        callback.onPlayStateChanged(this)
    }

    override fun rewind() {
        // Steps back 10 seconds from the current position, so 25 000 ms becomes 15 000 ms.
        player.seekTo(currentPosition - 10.secondsToMillis())
    }

    override fun fastForward() {
        player.seekTo(currentPosition + 10.secondsToMillis())
    }

    override fun seekTo(positionInMs: Long) {
        player.seekTo(positionInMs)
    }

    override fun isPlaying(): Boolean {
        return player.playerState() == StateName.PLAYING
    }

    override fun getCurrentPosition(): Long {
        return player.getPlaybackState().currentPosition
    }

    override fun getDuration(): Long {
        return player.getPlaybackState().duration
    }

    override fun getBufferedPosition(): Long {
        return player.getPlaybackState().bufferedPosition
    }

    // Pushes the current position, buffered position and duration to the callback.
    fun registerListener() {
        callback.onCurrentPositionChanged(this)
        callback.onBufferedPositionChanged(this)
        callback?.onDurationChanged(this)
    }

    override fun isPrepared(): Boolean {
        return playingFlag.get()
    }

    fun getCurrentVod() = currentVod

    /**
     * Maps each player state to the adapter callback events that Leanback's controls react to.
     */
    fun onPlayerState(state: PlayerState2) {
        when (state) {
            is PlayerState2.Playing -> {
                playingFlag.set(true)
                callback?.onPreparedStateChanged(this)
                callback?.onPlayStateChanged(this)
            }
            is PlayerState2.Paused,
            is PlayerState2.Loading -> {
                playingFlag.set(false)
                callback?.onPreparedStateChanged(this)
                callback?.onPlayStateChanged(this)
            }
            is PlayerState2.Ads ->{
                playingFlag.set(false)
                // Ads are reported as a completed play, not as a play-state change.
                callback?.onPlayCompleted(this)
            }
            is PlayerState2.Finished -> {
                callback?.onPlayStateChanged(this)
            }
            is PlayerState2.Idle -> {
                playingFlag.set(false)
                // Idle is reported as an error with code 0 and no message.
                callback?.onError(this, 0, null)
            }
        }

    }
}
