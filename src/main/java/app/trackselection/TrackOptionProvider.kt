/*
 * Defines how video track choices are produced from Media3 track groups, with a shared helper that
 * turns one track into an option carrying the group's selection and support state and whether the
 * parameters override it.
 */
package app.trackselection

import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import trackoptions.TrackOption
import trackoptions.TrackOptions

/**
 * Provides [TrackOptions].
 */
internal interface TrackOptionProvider {

    /**
     * Generate a list of [TrackOptions] for the given groups.
     */
    fun buildOptions(
        groups: List<Tracks.Group>,
        trackSelectionParameters: TrackSelectionParameters
    ): List<TrackOptions.VideoTrackOptions>

    /**
     * Generate the list of default options.
     */
    fun defaultOptions(): List<TrackOptions.VideoTrackOptions>

    fun createTrackOption(
        group: Tracks.Group,
        trackSelectionParameters: TrackSelectionParameters,
        format: Format,
        index: Int
    ): TrackOption.VideoTrackOption {

        // Selection comes straight from the group here, with no extra caller flag as in the auto
        // video helper.
        val selected = group.isTrackSelected(index)
        val supported = group.isTrackSupported(index)
        val mediaTrackGroup = group.mediaTrackGroup
        val override = trackSelectionParameters.overrides[group.mediaTrackGroup]
        // Overrides are keyed by the group's media track group; with no entry the result is false,
        // otherwise only the listed indices count as overridden.
        val overridden = override?.trackIndices?.contains(index) ?: false

        return TrackOption.VideoTrackOption(
            index = index,
            isSelected = selected,
            isSupported = supported,
            format = format,
            mediaTrackGroup = mediaTrackGroup,
            isOverridden = overridden
        )
    }
}
