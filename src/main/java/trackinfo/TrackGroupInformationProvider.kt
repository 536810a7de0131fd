/*
 * Turns the player's tracks, track selection parameters and playback speed into one
 * TrackOptionsSnapshot of choosable options.
 */
package trackinfo

import androidx.media3.common.PlaybackParameters
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import app.media.TrackOptionsSnapshot

interface TrackGroupInformationProvider {
    fun provideTrackOptions(
        tracks: Tracks,
        trackSelectionParameters: TrackSelectionParameters,
        playbackParameters: PlaybackParameters,
    ): TrackOptionsSnapshot
}
