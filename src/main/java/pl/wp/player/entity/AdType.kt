package pl.wp.player.entity

/**
 * The media kind of an ad.
 */
internal enum class AdType {
    AUDIO,
    VIDEO
}
