package app.media

/**
 * As a SubtitleTrackOptions, toTypeCode maps it to trackTypeSubtitle.
 */
internal data class Video(
    override val isSelected: Boolean,
    val isSupported: Boolean
) : VideoTrack, TrackOptions.SubtitleTrackOptions
