/*
 * Groups track options into video, speed, audio and subtitle kinds, all selectable playback
 * options.
 */
package app.media

sealed interface TrackOptions : PlaybackSpeedOptions {
    sealed interface VideoTrackOptions : TrackOptions
    sealed interface SpeedGroup : TrackOptions
    sealed interface AudioTrackOptions : TrackOptions
    sealed interface SubtitleTrackOptions : TrackOptions
}
