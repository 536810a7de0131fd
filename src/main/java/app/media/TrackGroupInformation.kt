/*
 * Holds four lists of track options by category, including playback speed entries.
 */
package app.media

data class TrackGroupInformation(
    val videoGroup: List<TrackOptions.SubtitleTrackOptions>,
    val textGroup: List<TrackOptions.AudioTrackOptions>,
    val audioGroup: List<TrackOptions.VideoTrackOptions>,
    val speedGroup: List<TrackOptions.SpeedGroup>,
)
