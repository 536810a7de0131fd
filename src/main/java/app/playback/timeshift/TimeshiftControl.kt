/*
 * Wraps a PlayerController as a PlaybackControl for a live channel that may be time-shifted, and
 * passes seeks, play and pause on to the player. Every figure comes from the player's
 * PlaybackState through the private extension properties above, with liveOffset read as the
 * distance behind the live edge. When the player reports that it can time-shift, position and
 * duration are the player's own. Otherwise they are derived from currentProgram and ServerClock.
 * onStateChanged receives player state updates, sets the active flag and forwards events to the
 * listener.
 */
package app.playback.timeshift

import pl.wp.player.PlaybackState
import pl.wp.player.PlayerController
import pl.wp.player.state.StateName
import app.core.secondsToMillis
import clock.ServerClock
import app.model.PlayerState2
import app.model.Program
import playback.PlaybackControl
import java.util.concurrent.atomic.AtomicBoolean

// The player's state under the names this control reads: how far behind the live edge it plays, and whether it can shift.
private val PlayerController.playbackState: PlaybackState get() = getPlaybackState()
private val PlayerController.stateName: StateName get() = playerState()
private val PlaybackState.bufferedDuration: Long get() = liveOffset
private val PlaybackState.position: Long get() = currentPosition
private val PlaybackState.isLive: Boolean get() = timeshiftAvailable

class TimeshiftControl(private val player: PlayerController): PlaybackControl() {
    var currentProgram: Program? = null
        set(value) {
            field = value
            listener()?.onProgramChanged(this)
        }

    /**
     * Set only by onStateChanged and read by isActive: true after Playing, cleared by Loading,
     * Paused, Idle and Ads, and left unchanged by Finished.
     */
    private val active = AtomicBoolean(false)

    override fun seekTo(positionInMs: Long) {
        player.seekTo(positionInMs)
    }

    fun seekForward(seconds: Int) {
        // Seeks only while the offset behind live is larger than the step: an offset of 25000 ms
        // with 10 s seeks +10000 ms, while an offset of 8000 ms hides the controls instead.
        if (player.playbackState.bufferedDuration > seconds.secondsToMillis()) {
            player.seekTo(player.playbackState.position + seconds.secondsToMillis())
        } else {
            player.hideControls()
        }
    }

    fun seekBackward(seconds: Int) {
        // With duration 60000, offset 45000 and 10 s the sum is 55000 < 60000, so it seeks back
        // 10000 ms; with offset 52000 the sum is 62000, so it jumps to 0 instead.
        if (player.playbackState.bufferedDuration + seconds.secondsToMillis() < player.playbackState.duration) {
            player.seekTo(player.playbackState.position - seconds.secondsToMillis())
        } else {
            player.seekTo(0)
        }
    }

    override fun fastForward() {
        seekForward(10)
    }

    override fun getBufferedPosition(): Long {
        // Adds the offset behind live to the reported position, so the buffered position lands on
        // the live edge whichever source getPosition used.
        return this.position + player.playbackState.bufferedDuration
    }

    override fun getPosition(): Long {
        return if (isLive()) player.playbackState.position else getLivePosition()
    }

    override fun getDuration(): Long {
        return if (isLive()) player.playbackState.duration else getLiveDuration()
    }

    override fun isPlaying(): Boolean {
        return player.stateName == StateName.PLAYING
    }

    override fun isActive(): Boolean {
        return active.get()
    }

    override fun pause() {
        // Before the player is initialized this does nothing and sends no update.
        if(player.stateName != StateName.NOT_INITIALIZED) {
            player.pause()
            listener().onPlaybackUpdated(this)
        }
    }

    override fun play() {
        // An uninitialized player is reset instead of played; the listener gets an update in both
        // cases.
        if(player.stateName != StateName.NOT_INITIALIZED) {
            player.play()
        } else {
            player.reset()
        }
        listener().onPlaybackUpdated(this)
    }

    override fun rewind() {
        seekBackward(10)
    }

    fun isLive(): Boolean {
        return player.playbackState.isLive
    }

    fun getLivePosition(): Long {
        currentProgram?.let {
            // Time elapsed since the programme started on the server clock, minus the offset
            // behind live: started 600000 ms ago with a 30000 ms offset gives 570000.
            return ServerClock.now() - it.startTime.time - player.playbackState.bufferedDuration
        } ?: run {
            // -9223372036854775807 marks an unset time
            return if (player.playbackState.position == -9223372036854775807L) -1 else player.playbackState.position
        }
    }

    fun getLiveDuration(): Long {
        currentProgram?.let {
            // Programme length in ms. Without a programme the player's duration is used, with the
            // unset marker mapped to -1.
            return it.endTime.time - it.startTime.time
        } ?: run {
            return if (player.playbackState.duration == -9223372036854775807L) -1 else player.playbackState.duration
        }
    }

    fun onStateChanged(state: PlayerState2) {
        // Loading, Paused and Playing send the same started and updated events and differ only in
        // the active flag. Idle resets the listener with 0 and null.
        when(state) {
            is PlayerState2.Loading -> {
                active.set(false)
                listener()?.onPlaybackStarted(this)
                listener()?.onPlaybackUpdated(this)
            }
            is PlayerState2.Paused -> {
                active.set(false)
                listener()?.onPlaybackStarted(this)
                listener()?.onPlaybackUpdated(this)
            }
            is PlayerState2.Playing -> {
                active.set(true)
                listener()?.onPlaybackStarted(this)
                listener()?.onPlaybackUpdated(this)
            }
            is PlayerState2.Idle -> {
                active.set(false)
                listener()?.onPlaybackReset(this, 0, null)
            }
            is PlayerState2.Finished -> {
                listener()?.onPlaybackUpdated(this)
            }
            is PlayerState2.Ads -> {
                active.set(false)
                listener()?.onAdsStarted(this)
            }
        }
    }

    fun attach() {
        listener().onAttached(this)
        listener().onDetached(this)
    }
}
