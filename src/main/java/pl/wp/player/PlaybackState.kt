/*
 * Holds a snapshot of buffer, position, duration, speed and live offset, plus whether timeshift is
 * available.
 */
package pl.wp.player

data class PlaybackState(
    val bufferedPosition: Long,
    val bufferedOffset: Long,
    val currentPosition: Long,
    val duration: Long,
    val playbackSpeed: Float,
    val liveOffset: Long,
    val timeshiftAvailable: Boolean,
)
