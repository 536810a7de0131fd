/*
 * Links one player to a bridge and tracks whether a render is pending. Attaching stores the player
 * and registers an analytics listener, which clears the pending flag when the first frame is
 * rendered. Playback data and the trick-mode track pair are only stored here. Releasing marks the
 * bridge released, cancels the job, clears the flag and removes the listener from the attached
 * player.
 */
package ixdador.player.bridge

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.ixdador.player.lib.IxdaDorPlayer
import events.EventBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.media.TrackOptions
import playback.PlaybackInfo
import java.util.concurrent.atomic.AtomicBoolean

@UnstableApi
class DefaultPlayerBridge : PlayerBridge {
    private var player: IxdaDorPlayer? = null

    override var data: PlaybackInfo? = null

    private var trickModeTrack: TrackOptions? = null

    /**
     * Second half of the pair passed to setTrickModeTracks; kept alongside trickModeTrack.
     */
    private var videoTrackToRestoreAfterTrickplay: TrackOptions? = null

    private var released: Boolean = false

    private val eventBuffer = EventBuffer()
    private var job = SupervisorJob()

    private var scope = CoroutineScope(Dispatchers.Main)

    /**
     * Atomic, so the listener callback and cancelPendingRender can both write it without extra
     * locking.
     */
    private var renderPending: AtomicBoolean = AtomicBoolean(false)

    private val analyticsListener = object : AnalyticsListener {
        override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
            clearRenderPending()
            // Calls the interface default so its behaviour is kept after clearing the flag.
            super.onRenderedFirstFrame(eventTime, output, renderTimeMs)
        }
    }

    override fun attach(player: IxdaDorPlayer) {
        this.player = player
        // Without this registration the first-frame callback never fires and the flag is cleared
        // only by release.
        player.addAnalyticsListener(analyticsListener)
    }

    override fun setTrickModeTracks(
        trickModeTrack: TrackOptions.SubtitleTrackOptions,
        videoTrackToRestoreAfterTrickplay: TrackOptions.SubtitleTrackOptions
    ) {
        // Each call replaces the previously stored pair.
        this.trickModeTrack = trickModeTrack
        this.videoTrackToRestoreAfterTrickplay = videoTrackToRestoreAfterTrickplay
    }

    private fun cancelPendingRender() {
        // Cancelling the job also cancels any work started as its child.
        job.cancel()
        clearRenderPending()
    }

    private fun clearRenderPending() {
        renderPending.set(false)
    }

    override fun release() {
        released = true
        cancelPendingRender()
        // Null-safe, so release before attach skips removal; the reference to the player is kept
        // after release.
        player?.removeAnalyticsListener(analyticsListener)
    }

    companion object
}
