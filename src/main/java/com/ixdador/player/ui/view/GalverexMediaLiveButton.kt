/*
 * Shows whether a live stream is playing near its live edge and, when tapped while behind, jumps
 * back to it. A click compares the player's live offset with a tolerance, seeks to the edge, marks
 * the state CURRENT and resumes playback if paused. updateActivatedState turns CURRENT into
 * DELAYED once the offset passes the tolerance, and mirrors the state into the view's activated
 * flag. With no player set, the offset reads as 0, so a click does nothing.
 */
package com.ixdador.player.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.media3.common.C
import com.ixdador.player.lib.IxdaDorPlayer

class GalverexMediaLiveButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    enum class LivePlaybackState {
        CURRENT, DELAYED
    }

    companion object {}

    /**
     * Offset in milliseconds beyond which playback counts as behind. For example, with 15000 an
     * offset of 20000 is behind and a click seeks, while an offset of 10000 is left alone.
     */
    private var liveHeadToleranceMs: Long = 15000
    private var player: IxdaDorPlayer? = null
    /**
     * Stays null until the first seek to the edge, and while it is null the activated flag is left
     * untouched.
     */
    private var livePlaybackState: LivePlaybackState? = null

    private fun onLiveButtonClick(view: View) {
        player?.also { mediaPlayer ->
            if (getCurrentLiveOffset() > liveHeadToleranceMs) {
                mediaPlayer.seekToLiveEdge()
                setLivePlaybackState(LivePlaybackState.CURRENT)
                if (!mediaPlayer.isPlaying()!!) {
                    mediaPlayer.play()
                }
            }
        }
    }

    // An unknown offset counts as being at the live edge.
    private fun getCurrentLiveOffset(): Long {

        return player?.getExoPlayer()?.currentLiveOffset?.takeIf { it != C.TIME_UNSET } ?: 0L
    }

    fun setLiveHeadTolerance(tolerance: Long) {
        this.liveHeadToleranceMs = tolerance
    }

    fun setPlayer(player: IxdaDorPlayer) {
        this.player = player
    }

    private fun setLivePlaybackState(state: LivePlaybackState) {
        livePlaybackState = state
        updateActivatedState()
    }

    fun updateActivatedState() {
        // Only CURRENT is changed here; DELAYED becomes CURRENT again only through a click.
        if (livePlaybackState == LivePlaybackState.CURRENT && getCurrentLiveOffset() > liveHeadToleranceMs) {
            livePlaybackState = LivePlaybackState.DELAYED
        }
        livePlaybackState?.also { state ->
            when (state) {
                LivePlaybackState.CURRENT -> setActivated(true)
                LivePlaybackState.DELAYED -> setActivated(false)
            }
        }
    }

    init {
        setOnClickListener(::onLiveButtonClick)
    }


}
