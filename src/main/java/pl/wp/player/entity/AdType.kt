/*
 * Enumerates the two ad kinds: audio and video.
 */
package pl.wp.player.entity

enum class AdType {
    AUDIO,
    VIDEO
}
