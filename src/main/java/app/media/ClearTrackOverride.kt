package app.media

/**
 * Choosing it clears the manual overrides of its track type.
 */
sealed interface ClearTrackOverride : PlaybackSpeedOptions

fun trackTypeOf(option: PlaybackSpeedOptions): Int = option.toTypeCode
