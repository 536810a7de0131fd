/*
 * Track entry carrying only a selection state and a support flag.
 */
package app.media

data class Text(
    override val isSelected: Boolean,
    val isSupported: Boolean,
) : VideoTrack, TrackOptions.VideoTrackOptions
