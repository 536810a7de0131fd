/*
 * Assigns integer type codes to track kinds and maps any option to its code by subtype.
 */
package app.media

val trackTypeVideo = 1
val trackTypeSubtitle = 2
val trackTypeAudio = 3
val trackTypeSpeed = 10_001


val PlaybackSpeedOptions.toTypeCode: Int
    get() = when (this) {
        is TrackOptions.SubtitleTrackOptions -> trackTypeSubtitle
        is TrackOptions.AudioTrackOptions -> trackTypeAudio
        is TrackOptions.VideoTrackOptions -> trackTypeVideo
        is TrackOptions.SpeedGroup -> trackTypeSpeed
    }
