/*
 * Pairs each media stream kind with the string value it carries.
 */
package pl.wp.player.model

enum class MediaStreamType (val value: String) {
    VIDEO("wideo"),
    AUDIO("audio")
}
