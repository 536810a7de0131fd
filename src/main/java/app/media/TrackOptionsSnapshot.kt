package app.media

/**
 * The options a player offers at one moment: its auto-video group and its playback speeds.
 */
data class TrackOptionsSnapshot(
    val subtitleTrackOptions: List<TrackOptions.SubtitleTrackOptions>,
    val playbackSpeedOptions: List<PlaybackSpeedOptions.Speed>,
)
