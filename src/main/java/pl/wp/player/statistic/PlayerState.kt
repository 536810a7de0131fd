/*
 * Coarse player states, produced by combinePlayerState in priority order.
 */
package pl.wp.player.statistic

enum class PlayerState {
    INITIALIZING,
    PLAYING,
    ERROR,
    DEAD,
    OTHER
}
