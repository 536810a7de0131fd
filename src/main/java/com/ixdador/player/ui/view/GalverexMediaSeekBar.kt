/*
 * A seek bar that follows an IxdaDorPlayer's playback, shows its position and turns user drags
 * into seeks. The caller sets the player and optional TextViews, then calls setup, which registers
 * a state listener. When the player first reports PLAYING or PAUSED, a tracker starts that polls
 * every 250 ms and writes max, progress and secondaryProgress through either the non-live or the
 * live path. Live progress is counted in milliseconds from the stream start, so wall-clock labels
 * add that start back. release() removes the listener, stops trackers and drops the views.
 */
package com.ixdador.player.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import model.LivePositions

import com.ixdador.player.lib.Player
import com.ixdador.player.lib.IxdaDorPlayer
import com.ixdador.player.lib.tracker.LiveProgressTracker
import com.ixdador.player.lib.tracker.PlayerProgressTracker

import listener.PlayerStateListener

import util.TimeFormatter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class GalverexMediaSeekBar : AppCompatSeekBar {
    private var player: IxdaDorPlayer? = null
    private var liveTracker: LiveProgressTracker? = null
    private var progressTracker: PlayerProgressTracker? = null
    /**
     * Set only by startLiveTracking; while it is null, toAbsolutePosition returns its input
     * unchanged.
     */
    private var liveWindowStart: Long? = null
    private var lastLivePosition: Long? = null
    /**
     * Grows by 250 on each live update where the live edge has not moved and resets to 0 when it
     * moves; it is subtracted from progress and added to the buffered and default positions.
     */
    private var liveOffsetMs: Long = 0
    private var playerStateListener: PlayerStateListener? = null
    private var positionView: TextView? = null
    private var currentPositionView: TextView? = null
    private var maxPositionView: TextView? = null
    private var liveDefaultPositionEpochMillis: Long? = null
    /**
     * Formats live positions as wall-clock times in the default locale and the device's default
     * time zone.
     */
    private val positionFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    /**
     * SeekBar has a min only from API 26; below that the range starts at 0, so progress is already
     * the distance.
     */
    internal val distanceFromMinPosition: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            progress - min
        } else {
            progress
        }

    /**
     * For live playback the end is the live edge relative to the stream start; for example edge
     * 10_000, start 4_000 and progress 5_000 give 1_000.
     */
    internal val distanceFromMaxPosition: Int
        get() = getMaxPositionMs(isLive()).minus(progress).toInt()

    /**
     * Falls back to 0 when there is no player or it returns no live positions.
     */
    private val liveStreamStartMs: Long
        get() = player?.getLivePositions()?.streamStartMs() ?: 0

    private val seekBarListener = object : OnSeekBarChangeListener {
        // This also fires when the trackers set progress, so the current-position label refreshes
        // on every tick, while the floating label appears only during user drags.
        override fun onProgressChanged(seekBar: SeekBar, seekPosition: Int, fromUser: Boolean) {
            val targetPositionMs = seekPosition.toLong()
            val isLive = isLive()
            val formattedTime = if (isLive) {
                // Progress counts milliseconds from the stream start, so adding the start gives
                // epoch time; for example start 1_000_000 and progress 30_000 format epoch
                // 1_030_000.
                val liveTimestamp = liveStreamStartMs + targetPositionMs
                positionFormat.format(Date(liveTimestamp))
            } else {
                val time = TimeFormatter.toTime(targetPositionMs)
                TimeFormatter.format(time)
            }
            currentPositionView?.text = formattedTime
            if (fromUser) {
                // The floating label is aligned horizontally with the thumb's left edge.
                positionView?.x = seekBar.thumb.bounds.left.toFloat()
                positionView?.text = formattedTime
                positionView?.visibility = View.VISIBLE
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        // The player seeks only when the drag ends, not on each intermediate progress change.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val seekPosition = seekBar.progress.toLong()
            positionView?.visibility = View.GONE
            seekTo(seekPosition)
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The other two constructors chain into this one, so every instance gets the listener.
        setOnSeekBarChangeListener(seekBarListener)
    }

    fun setMaxPositionView(maxPositionTextView: TextView) {
        maxPositionView = maxPositionTextView
    }

    fun setCurrentPositionView(currentPositionTextView: TextView) {
        currentPositionView = currentPositionTextView
    }

    fun setPositionView(positionTextView: TextView) {
        this.positionView = positionTextView
    }

    /**
     * Release all resources
     */
    fun release() {
        // The listener is removed while player is still set, because removing it goes through the
        // player.
        cancelPlayerListener()
        currentPositionView = null
        maxPositionView = null
        positionView = null
        progressTracker?.stop()
        progressTracker = null
        liveTracker?.stop()
        liveTracker = null
    }

    /**
     * Null until the first live update and kept by release; it holds the live edge plus the
     * current offset.
     */
    fun getLiveDefaultPositionEpochMillis(): Long? {
        return liveDefaultPositionEpochMillis
    }

    /**
     * Returns 0 for live playback when live positions are unavailable.
     */
    private fun getMaxPositionMs(isLive: Boolean): Long {
        return if (isLive) {
            player?.getLivePositions()?.liveEdgeMs()
                ?.minus(liveStreamStartMs) ?: 0
        } else {
            max.toLong()
        }
    }

    private fun isTracking(): Boolean {
        return liveTracker != null || progressTracker != null
    }

    private fun isLive() = player?.isLive() ?: false

    private fun isPlayingState(playbackState: Player.State): Boolean {
        return playbackState == Player.State.PLAYING || playbackState == Player.State.PAUSED
    }

    /**
     * Converts a position in the window to one counted from the stream start; for example relative
     * 5_000, window start 60_000 and stream start 50_000 give 15_000, and negative results clamp
     * to 0.
     */
    fun toAbsolutePosition(currentPositionRelative: Long): Long {
        return liveWindowStart?.run {
            val absolutePosition =
                currentPositionRelative + liveWindowStart!! - liveStreamStartMs
            if (absolutePosition < 0) {
                0
            } else {
                absolutePosition
            }
        } ?: currentPositionRelative
    }

    fun setPlayer(player: IxdaDorPlayer) {
        this.player = player
    }

    /**
     * Passes no window end, so live playback is tracked through setupLiveProgress.
     */
    fun setup(liveWindowStart: Long?) {
        attachPlayerListener(liveWindowStart, null)
    }

    fun cancelPlayerListener() {
        playerStateListener?.run {
            player?.removeStateListener(this)
            playerStateListener = null
        }
    }

    /**
     * Trackers from an earlier setup are stopped so that the next PLAYING or PAUSED state starts a
     * fresh one with the window bounds captured here.
     */
    private fun attachPlayerListener(liveWindowStart: Long?, liveWindowEnd: Long?) {
        cancelPlayerListener()
        progressTracker?.stop()
        progressTracker = null
        liveTracker?.stop()
        liveTracker = null
        playerStateListener = PlayerStateListener { playbackState ->
            onPlayerStateChanged(liveWindowStart, liveWindowEnd, playbackState)
        }
        player?.addStateListener(playerStateListener!!)
    }

    private fun setupNonLiveProgress(player: IxdaDorPlayer) {
        progressTracker = PlayerProgressTracker()
        progressTracker!!.setPlayer(player)
        progressTracker!!.startPlayerTracking({ currentPosition, bufferedPosition ->
            updateNonLiveSeekBar(player, currentPosition, bufferedPosition)
        }, 250, TimeUnit.MILLISECONDS)
    }

    private fun startLiveTracking(player: IxdaDorPlayer, liveWindowStart: Long, liveWindowEnd: Long) {
        this.liveWindowStart = liveWindowStart
        liveTracker = LiveProgressTracker()
        liveTracker!!.setPlayer(player)
        // The window length becomes a fixed max; for example a window from 100_000 to 160_000
        // gives 60_000.
        val maxPositionInProgressBar = liveWindowEnd.minus(liveWindowStart).toInt()
        liveTracker!!.startLiveTracking({ livePositions ->
            updateLiveSeekBar(
                liveWindowStart,
                maxPositionInProgressBar,
                livePositions
            )
        }, 250, TimeUnit.MILLISECONDS)
    }

    private fun onPlayerStateChanged(
        liveWindowStart: Long?,
        liveWindowEnd: Long?,
        playbackState: Player.State
    ) {
        // Tracking starts lazily, and the isTracking check keeps repeated state changes from
        // starting a second tracker.
        if (isPlayingState(playbackState)) {
            // start observing the player when it starts play
            if (!isTracking()) {
                updateProgressTracking(liveWindowStart, liveWindowEnd)
            }
        }

        // A negative position reported while buffering or playing is corrected by seeking to 0.
        if (playbackState == Player.State.BUFFERING || playbackState == Player.State.PLAYING) {
            val currentPosition = player?.getCurrentPosition()
            if (currentPosition != null && currentPosition.toLong() < 0L) {
                player!!.seekTo(0L)
            }
        }
    }

    private fun updateProgressTracking(liveWindowStart: Long?, liveWindowEnd: Long?) {
        player?.let { player ->
            val isLive = isLive()
            if (isLive) {
                // Live playback is tracked with both window bounds, with only a start, or with
                // neither.
                when {
                    liveWindowStart != null && liveWindowEnd != null -> {
                        startLiveTracking(player, liveWindowStart, liveWindowEnd)
                    }

                    liveWindowStart != null -> {
                        setupLiveProgress(player, liveWindowStart)
                    }

                    else -> {
                        setupLiveProgress(player)
                    }
                }
            }
            if (!isLive) {
                setupNonLiveProgress(player)
            }
        }
    }

    private fun seekTo(seekPosition: Long) {
        if (isLive()) {
            val absolutePosition = toAbsolutePosition(seekPosition)
            // Both sides are counted from the stream start; a target beyond the live edge seeks to
            // the edge instead.
            if (absolutePosition > getMaxPositionMs(isLive())) {
                player?.seekToLiveEdge()
            } else {
                player?.run { seekTo(absolutePosition) }
            }
        } else {
            player?.run { seekTo(seekPosition) }
        }
    }

    private fun setupLiveProgress(player: IxdaDorPlayer, liveWindowStart: Long? = null) {
        liveTracker = LiveProgressTracker()
        liveTracker?.setPlayer(player)
        liveTracker?.startLiveTracking({ livePositions ->
            updateLiveProgress(
                liveWindowStart,
                player,
                livePositions
            )
        }, 250, TimeUnit.MILLISECONDS)
    }

    private fun updateLiveProgress(
        liveWindowStart: Long?,
        player: IxdaDorPlayer,
        livePositions: LivePositions
    ) {
        // advance the offset while the live edge stays unchanged between updates
        liveOffsetMs = if (lastLivePosition != null && lastLivePosition == livePositions.liveEdgeMs()) {
            // The 250 matches the tracker's polling interval, so the offset tracks milliseconds
            // since the edge last moved.
            liveOffsetMs + 250
        } else {
            0
        }

        liveWindowStart?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // shift the minimum when the requested start lies inside the available window
                val shouldShiftMinProgress =
                    livePositions.liveEdgeMs() - livePositions.streamStartMs() > livePositions.liveEdgeMs() - it
                // For example edge 100_000, stream start 20_000 and requested start 50_000 give
                // 80_000 > 50_000, so min becomes 30_000 when the stream start is 20_000.
                val newCurrentMin = if (shouldShiftMinProgress) {
                    val minProgress = it - liveStreamStartMs
                    minProgress.toInt()
                } else {
                    0
                }

                min = newCurrentMin
            }
        }

        // Max is the live edge measured from the stream start.
        max = livePositions.liveEdgeMs().minus(liveStreamStartMs).toInt()
        // The offset holds progress back while the edge is stalled.
        progress = livePositions.currentPositionMs().minus(liveStreamStartMs + liveOffsetMs).toInt()
        // The buffered position is added to the offset without subtracting the stream start, and
        // the call requires getBufferedPosition to be non-null.
        secondaryProgress = (liveOffsetMs + player.getBufferedPosition()!!).toInt()

        // Exposed through getLiveDefaultPositionEpochMillis.
        liveDefaultPositionEpochMillis = (livePositions.liveEdgeMs() + liveOffsetMs)
        lastLivePosition = livePositions.liveEdgeMs()

        // The current position is formatted directly as epoch milliseconds, without adding the
        // stream start.
        currentPositionView?.text = positionFormat.format(Date(livePositions.currentPositionMs()))
        maxPositionView?.text =
            positionFormat.format(Date(liveDefaultPositionEpochMillis ?: livePositions.liveEdgeMs()))
    }

    private fun updateNonLiveSeekBar(
        player: IxdaDorPlayer,
        currentPosition: Long,
        bufferedPosition: Long
    ) {
        val totalDuration = player.getDuration()
        // Requires a non-null duration; the seek bar range is the full duration in milliseconds.
        max = totalDuration!!.toInt()
        progress = currentPosition.toInt()
        secondaryProgress = bufferedPosition.toInt()

        currentPositionView?.text = TimeFormatter.format(TimeFormatter.toTime(currentPosition))
        // Leaves the label empty when the duration is null.
        maxPositionView?.text = player.getDuration()
            ?.run { TimeFormatter.format(TimeFormatter.toTime(this)) }
    }

    private fun updateLiveSeekBar(
        liveWindowStart: Long,
        maxPositionInProgressBar: Int,
        livePositions: LivePositions
    ) {
        // For this path the distance from the window start to the live edge is shown as the
        // buffered bar.
        val bufferedPosition = (livePositions.liveEdgeMs() - liveWindowStart).toInt()
        val progress = (livePositions.currentPositionMs() - liveWindowStart).toInt()

        max = maxPositionInProgressBar
        this.progress = progress
        secondaryProgress = bufferedPosition
    }

    companion object
}
