/*
 * Marks options that can be selected; speed entries also carry support status and rate.
 */
package app.media

sealed interface PlaybackSpeedOptions {
    val isSelected: Boolean
    data class Speed(
        override val isSelected: Boolean,
        val isSupported: Boolean,
        val speed: Float
    ) : PlaybackSpeedOptions, TrackOptions.SpeedGroup
}
