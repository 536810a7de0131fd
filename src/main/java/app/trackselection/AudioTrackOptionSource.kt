/*
 * Builds the audio option list by walking each group from TrackGroups.audioTrackGroups and turning
 * every track into an option through the provider helper. One default entry is then appended at
 * the end.
 */
package app.trackselection

import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import trackgroups.TrackGroups
import trackoptions.DefaultAudioTrackOption
import trackoptions.TrackOption
import trackoptions.TrackOptions

internal open class AudioTrackOptionSource : AudioTrackOptionProvider {

    override fun defaultOptions(): List<TrackOptions.AudioTrackOptions> {
        return listOf(DefaultAudioTrackOption(isSelected = true, isSupported = true))
    }

    override fun buildOptions(
        groups: List<Tracks.Group>,
        trackSelectionParameters: TrackSelectionParameters
    ): List<TrackOptions.AudioTrackOptions> {
        // Groups are concatenated in order, so options are listed group by group and by index
        // within each group.
        return TrackGroups.audioTrackGroups(groups)
            .fold(emptyList()) { acc, group ->
                acc + buildGroupOptions(group, trackSelectionParameters)
            }
            .let {
                // The default option is selected only when no track is selected
                val selected = it.none { allTracks ->
                    allTracks.isSelected()
                }
                // With no audio groups the result is only this default, selected; with two tracks
                // where one is selected, the default is unselected.
                it + DefaultAudioTrackOption(selected, true)
            }
    }

    open fun buildGroupOptions(group: Tracks.Group, trackSelectionParameters: TrackSelectionParameters): List<TrackOption.AudioTrackOption> {
        val size = group.length
        return List(size) { index ->
            val format = group.getTrackFormat(index)
            createTrackOption(group, trackSelectionParameters, format, index)
        }
    }
}
