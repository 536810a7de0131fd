/*
 * Tags a GalverexConfig with one of two source kinds; both subclasses pass their config up to the
 * base property.
 */
package app.galverex.model

sealed class PlaybackSource(val config: GalverexConfig) {
    data class PlayerConfiguration(private val c: GalverexConfig) : PlaybackSource(c)
    data class Playlist(private val c: GalverexConfig) : PlaybackSource(c)
}
