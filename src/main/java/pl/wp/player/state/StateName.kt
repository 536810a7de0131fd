/*
 * Five phases that a player state reports through its name property.
 */
package pl.wp.player.state

enum class StateName {
    NOT_INITIALIZED,
    INITIALIZING,
    PLAYING,
    PAUSED,
    MEDIA_FINISHED
}
