/*
 * Defines how audio track choices are produced from Media3 track groups, with a shared helper that
 * turns one track of one group into an option carrying its selection, support and override state.
 */
package app.trackselection

import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import trackoptions.TrackOption
import trackoptions.TrackOptions

internal interface AudioTrackOptionProvider {

    /**
     * Generate the list of default options.
     */
    fun defaultOptions(): List<TrackOptions.AudioTrackOptions>

    /**
     * Generate a list of [TrackOptions] for the given groups.
     */
    fun buildOptions(
        groups: List<Tracks.Group>,
        trackSelectionParameters: TrackSelectionParameters
    ): List<TrackOptions.AudioTrackOptions>

    fun createTrackOption(
        group: Tracks.Group,
        trackSelectionParameters: TrackSelectionParameters,
        format: Format,
        index: Int
    ): TrackOption.AudioTrackOption {

        val selected = group.isTrackSelected(index)
        val supported = group.isTrackSupported(index)
        val mediaTrackGroup = group.mediaTrackGroup
        val override = trackSelectionParameters.overrides[group.mediaTrackGroup]
        // A group without an entry in the overrides map counts as not overridden; with an entry
        // holding indices {0, 2}, track 1 gets false and track 2 gets true.
        val overridden = override?.trackIndices?.contains(index) ?: false

        return TrackOption.AudioTrackOption(
            index = index,
            isSelected = selected,
            isSupported = supported,
            format = format,
            mediaTrackGroup = mediaTrackGroup,
            isOverridden = overridden
        )
    }
}
