/*
 * Playback time and duration in milliseconds, built only through create, which returns null for
 * invalid pairs.
 */
package app.model

class PlaybackPosition private constructor(val playTimeMillis: Long, val durationMillis: Long) {

    /**
     * Requires duration > 0 and play time in 1..duration, so duration 5000 rejects play time 0 and
     * 5001.
     */
    private fun isPositionValid() = durationMillis > 0 && playTimeMillis in 1..durationMillis

    companion object {
        fun create(playTimeMillis: Long, durationMillis: Long): PlaybackPosition? {
            val playbackPosition = PlaybackPosition(playTimeMillis, durationMillis)
            return if (playbackPosition.isPositionValid()) playbackPosition else null
        }
    }
}
