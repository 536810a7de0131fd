/*
 * Declares video tracks as a kind of selectable playback option.
 */
package app.media

sealed interface VideoTrack : PlaybackSpeedOptions
