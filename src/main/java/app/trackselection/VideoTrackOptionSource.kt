/*
 * Builds the video option list by running each group from TrackGroups.videoTrackGroups through
 * buildGroupOptions and concatenating the results in group order.
 */
package app.trackselection

import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import trackgroups.TrackGroups
import trackoptions.DefaultTrackOption
import trackoptions.TrackOption
import trackoptions.TrackOptions

internal open class VideoTrackOptionSource : TrackOptionProvider {

    override fun defaultOptions(): List<TrackOptions.VideoTrackOptions> {
        return listOf(DefaultTrackOption(isSelected = true, isSupported = true))
    }

    override fun buildOptions(groups: List<Tracks.Group>, trackSelectionParameters: TrackSelectionParameters): List<TrackOptions.VideoTrackOptions> {
        // No default entry is appended here, so no video groups yields an empty list;
        // defaultOptions supplies a selected default separately.
        return TrackGroups.videoTrackGroups(groups)
            .fold(
                emptyList(),
                { acc, group ->
                    acc + buildGroupOptions(group, trackSelectionParameters)
                }
            )
    }

    open fun buildGroupOptions(group: Tracks.Group, trackSelectionParameters: TrackSelectionParameters): List<TrackOption.VideoTrackOption> {
        val size = group.length
        // One option is built per index, from 0 to length - 1.
        return List(size) { index ->
            val format = group.getTrackFormat(index)
            createTrackOption(group, trackSelectionParameters, format, index)
        }
    }
}
