/*
 * Two playback commands a user can request: play or pause.
 */
package pl.wp.qualano.superapp.openfm.player_bridge.model

enum class UserIntent {
    PLAY,
    PAUSE,
}
