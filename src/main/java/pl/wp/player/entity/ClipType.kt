/*
 * Enumerates clip kinds, from main content to prerolls and midrolls.
 */
package pl.wp.player.entity

enum class ClipType {
    MAIN,
    IMA3,
    PREROLL,
    PREROLL_SKIPPABLE,
    MIDROLL_AUDIO,
    MIDROLL_VIDEO
}
