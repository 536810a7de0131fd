/*
 * Track entry with selection and support flags plus width, height and bitrate.
 */
package app.media

data class AutoVideoTrack(
    override val isSelected: Boolean,
    val isSupported: Boolean,
    val width: Int,
    val height: Int,
    val bitrate: Int,
) : VideoTrack, TrackOptions.SubtitleTrackOptions
