/*
 * Immutable snapshot of player status: a playback state that defaults to NONE, plus optional track
 * metadata whose text fields may each be null.
 */
package pl.wp.qualano.superapp.openfm.player_bridge.model

data class PlayerState(
    val playbackState: PlaybackState = PlaybackState.NONE,
    val metadata: Metadata? = null,
) {
    enum class PlaybackState {
        PLAYING,
        PAUSED,
        NONE
    }

    data class Metadata(
        val title: String? = null,
        val artist: String? = null,
        val album: String? = null,
        val artworkUrl: String? = null,
    )
}
