/*
 * Declares how the adaptive video option list is produced: per-track options plus one auto entry
 * whose selected and supported flags come from the companion checks. The companion helpers filter
 * groups through TrackGroups.autoVideoTrackGroups and count tracks across them. The defaults of
 * getAutoVideoTrack call those helpers, so a caller that passes only groups gets flags derived
 * from that same list. createVideoOption combines a caller-supplied flag with the group's own
 * selection state.
 */
package app.trackselection

import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import trackgroups.TrackGroups
import trackoptions.AutoVideoTrack
import trackoptions.TrackOption
import trackoptions.TrackOptions

internal interface AutoVideoTrackOptionProvider {

    companion object TrackSelectionChecks {

        /**
         * @return true if two or more tracks are selected, or if the only track is selected.
         */
        fun hasMultipleSelectedTracks(groups: List<Tracks.Group>): Boolean {
            val selectedTracks = ArrayList<Boolean>()
            for (group in TrackGroups.autoVideoTrackGroups(groups)) {
                for (i in 0 until group.length) {
                    selectedTracks += group.isTrackSelected(i)
                }
            }
            val numberSelected = selectedTracks.count { it }
            // With zero tracks both counts are 0 and the result is false; with one track it is
            // true only if that track is selected; with three tracks, two selected yields true and
            // one yields false.
            if (selectedTracks.size > 1) {
                return numberSelected > 1
            } else {
                return numberSelected == 1
            }
        }

        /**
         * @return true if there are two or more tracks, or if every track reports support.
         */
        fun areAllTracksSupported(groups: List<Tracks.Group>): Boolean {
            val isMultipleTracks = TrackGroups.autoVideoTrackGroups(groups).sumOf { it.length } > 1 // two or more
            if (isMultipleTracks) {
                return true
            }
            val supports = ArrayList<Boolean>()
            // This loop reads every passed group, unfiltered; if there are no tracks at all, the
            // result is true, since all on an empty list is true.
            for (group in groups) {
                for (i in 0 until group.length) {
                    supports += group.isTrackSupported(i)
                }
            }
            // True only when every track reports support
            return supports.all { it }
        }
    }

    /**
     * Generate the list of default options.
     */
    fun defaultOptions(): List<TrackOptions.SubtitleTrackOptions>

    /**
     * Generate a list of [TrackOptions] for the given groups.
     */
    fun buildOptions(
        groups: List<Tracks.Group>,
        trackSelectionParameters: TrackSelectionParameters
    ): List<TrackOptions.SubtitleTrackOptions>

    /**
     * Get the auto quality variant track.
     */
    fun getAutoVideoTrack(
        groups: List<Tracks.Group>,
        trackIndex: Int = groups.let(TrackGroups::autoVideoTrackGroups).sumOf { it.length },
        isSelected: Boolean = groups.let { hasMultipleSelectedTracks(it) },
        isSupported: Boolean = groups.let { areAllTracksSupported(it) }
    ): AutoVideoTrack?

    @UnstableApi
    fun createVideoOption(
        group: Tracks.Group,
        trackSelectionParameters: TrackSelectionParameters,
        selected: Boolean,
        format: Format,
        index: Int
    ): TrackOption.AutoVideoTrackOption {

        // The option is selected only when both the caller's flag and the group agree, so passing
        // false hides the group's selection.
        val isSelected = selected && group.isTrackSelected(index)
        val isSupported = group.isTrackSupported(index)
        val mediaTrackGroup = group.mediaTrackGroup
        val override = trackSelectionParameters.overrides[group.mediaTrackGroup]
        val overridden = override?.trackIndices?.contains(index) ?: false
        return TrackOption.AutoVideoTrackOption(
            index = index,
            isSelected = isSelected,
            isSupported = isSupported,
            format = format,
            mediaTrackGroup = mediaTrackGroup,
            isOverridden = overridden
        )
    }
}
