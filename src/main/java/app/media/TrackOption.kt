/*
 * Models the selectable tracks of a Media3 TrackGroup, with one data class per kind. Each class
 * keeps its index in the group, its Format, selection and support flags and the isInOverrides
 * flag. Video copies width, height and bitrate from the Format by default, while Text and Audio
 * copy its possibly null language. Callers may pass other values in place of those defaults.
 */
package app.media

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.UnstableApi

sealed interface TrackOption : PlaybackSpeedOptions {
    /**
     * Position of this track within mediaTrackGroup.
     */
    val trackIndex: Int
    val mediaTrackGroup: TrackGroup

    @UnstableApi
    data class Video(
        override val trackIndex: Int,
        override val isSelected: Boolean,
        val isSupported: Boolean,
        val format: Format,
        override val mediaTrackGroup: TrackGroup,
        val isInOverrides: Boolean,
        val width: Int = format.width,
        val height: Int = format.height,
        val bitrate: Int = format.bitrate,
    ) : TrackOption, TrackOptions.SubtitleTrackOptions
    /**
     * language defaults to the Format's language and stays null when the Format has none.
     */
    data class Text(
        override val trackIndex: Int,
        override val isSelected: Boolean,
        val isSupported: Boolean,
        val format: Format,
        override val mediaTrackGroup: TrackGroup,
        val isInOverrides: Boolean,
        val language: String? = format.language,
    ) : TrackOption, TrackOptions.VideoTrackOptions
    /**
     * Same layout as Text, but implements the audio track options.
     */
    data class Audio(
        override val trackIndex: Int,
        override val isSelected: Boolean,
        val isSupported: Boolean,
        val format: Format,
        override val mediaTrackGroup: TrackGroup,
        val isInOverrides: Boolean,
        val language: String? = format.language,
    ) : TrackOption, TrackOptions.AudioTrackOptions
}
