/*
 * Pairs a track's selection state with whether it is supported.
 */
package app.media

data class Audio(
    override val isSelected: Boolean,
    val isSupported: Boolean,
) : VideoTrack, TrackOptions.AudioTrackOptions
