/*
 * Exposes an ExoPlayer's audio and text tracks as flows of app Track values. A player listener
 * wrapped in a channel flow emits the current tracks at once and then each change, and it is
 * removed when collection is cancelled. Each emission flattens every group into one entry per
 * format, which is then filtered by track type and mapped to Track.
 */
package pl.wp.qualano.languagepreferences.internal.exoplayer

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map
import app.languagepreferences.Track
import player.audio.TrackObserver

class ExoPlayerGetAvailableTracks : TrackObserver {

    override fun observeAudioTracks(player: ExoPlayer): Flow<Sequence<Track>> =
        getTracksByType(player, C.TRACK_TYPE_AUDIO)

    override fun observeSubtitleTracks(player: ExoPlayer): Flow<Sequence<Track>> =
        getTracksByType(player, C.TRACK_TYPE_TEXT)

    /**
     * Sequences are lazy, so the filtering and mapping run each time a consumer iterates an
     * emission.
     */
    private fun getTracksByType(player: ExoPlayer, type: @C.TrackType Int) =
        player.observeTracks().map { tracks ->
            tracks
                .filter(TypeMatcher(type))
                .map(TrackInfoMapper)
        }

    private class TypeMatcher(private val type: @C.TrackType Int) : (ExoPlayerTrack) -> Boolean {
        override fun invoke(track: ExoPlayerTrack) = track.type == type
    }

    private object TrackInfoMapper : (ExoPlayerTrack) -> Track {
        override fun invoke(track: ExoPlayerTrack) = track.toTrackInfo()
    }
}

private fun groupToTrackInfos(group: Tracks.Group): List<ExoPlayerTrack> =
    buildList {
        // Formats that are not selected are still listed, with isSelected set to false.
        for (i in 0..<group.mediaTrackGroup.length) {
            val format = group.mediaTrackGroup.getFormat(i)
            add(
                ExoPlayerTrack(
                    language = format.language,
                    isSelected = group.isTrackSelected(i),
                    type = group.type,
                    isAudioDescription = format.roleFlags and C.ROLE_FLAG_DESCRIBES_VIDEO != 0,
                    isDescribingMusicAndSound = format.roleFlags and C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND != 0
                )
            )
        }
    }

private fun Tracks.toTrackList(): Sequence<ExoPlayerTrack> =
    groups.asSequence()
        .map(::groupToTrackInfos)
        .flatten()

// Emits the current tracks first, then every change until the collector is cancelled.
private fun ExoPlayer.observeTracks(): Flow<Sequence<ExoPlayerTrack>> =
    channelFlow {
        // This is sent before the listener exists, so collectors get the current tracks even if
        // they never change.
        send(currentTracks.toTrackList())

        val listener = TracksChangeListener(producerScope = this)
        try {
            addListener(listener)
            // Suspends until the collector is cancelled, and finally then removes the listener so
            // the player drops its reference to this scope.
            awaitCancellation()
        } finally {
            removeListener(listener)
        }
    }

private class TracksChangeListener(
    private val producerScope: ProducerScope<Sequence<ExoPlayerTrack>>
) : Player.Listener {
    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
        // trySend never suspends inside the player callback, and if the channel buffer cannot take
        // the value, that update is lost.
        producerScope.trySend(tracks.toTrackList())
    }
}
