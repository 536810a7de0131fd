package app.player.contract

/**
 * Playback position and duration in milliseconds.
 */
interface PlayerTimeSource {
    fun getCurrentTime(): Long

    fun getDuration(): Long
}
