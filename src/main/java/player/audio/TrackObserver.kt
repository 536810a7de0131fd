/*
 * Declares flows that emit sequences of a player's subtitle tracks or audio tracks.
 */
package player.audio

import androidx.media3.exoplayer.ExoPlayer
import app.languagepreferences.Track
import kotlinx.coroutines.flow.Flow

interface TrackObserver {

    fun observeSubtitleTracks(player: ExoPlayer): Flow<Sequence<Track>>

    fun observeAudioTracks(player: ExoPlayer): Flow<Sequence<Track>>
}
