/*
 * Builds a TrackOptionsSnapshot whose subtitleTrackOptions list holds one TrackOption.Video for
 * each track of each video group. Each option's flags come from the Tracks group and from any
 * override set on that group. The speed options come from SpeedOptionSource, given the current
 * playback parameters.
 */
package trackinfo

import androidx.media3.common.C
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import app.media.TrackOption
import app.media.TrackOptionsSnapshot
import app.trackselection.SpeedOptionSource

/**
 * One option for each video track of the stream, marked selected, supported and overridden as
 * the player has them, and the speed options around the current speed.
 */
@UnstableApi
class TrackGroupInformationProviderImpl : TrackGroupInformationProvider {

    /**
     * Kept for the instance's lifetime and asked once per snapshot.
     */
    private val speedOptionSource = SpeedOptionSource()

    override fun provideTrackOptions(
        tracks: Tracks,
        trackSelectionParameters: TrackSelectionParameters,
        playbackParameters: PlaybackParameters,
    ) = TrackOptionsSnapshot(
        subtitleTrackOptions = tracks.groups
            .filter { it.type == C.TRACK_TYPE_VIDEO }
            .flatMap { group ->
                val override = trackSelectionParameters.overrides[group.mediaTrackGroup]
                // Yields one option per index from 0 to length-1, so a group of 3 tracks gives
                // indices 0, 1 and 2. isInOverrides is true only when the group has an override
                // listing that index; with no override it is false.
                List(group.length) { index ->
                    TrackOption.Video(
                        trackIndex = index,
                        isSelected = group.isTrackSelected(index),
                        isSupported = group.isTrackSupported(index),
                        format = group.getTrackFormat(index),
                        mediaTrackGroup = group.mediaTrackGroup,
                        isInOverrides = override?.trackIndices?.contains(index) == true,
                    )
                }
            },
        playbackSpeedOptions = speedOptionSource.speedOptions(playbackParameters),
    )
}
