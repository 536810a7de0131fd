/*
 * Pairs a player state with the playback position and live offset, in milliseconds.
 */
package pl.wp.player

data class ExoPlayerEvent(
    val state: ExoPlayerState,
    val currentPlaybackPositionInMillis: Long,
    val liveOffsetInMillis: Long,
)
