/*
 * Player kinds, including an audio variant that plays a preroll.
 */
package pl.wp.player

enum class PlayerType {
    VIDEO,
    AUDIO,
    PREROLL,
    VOD,
    AUDIO_WITH_PREROLL
}
