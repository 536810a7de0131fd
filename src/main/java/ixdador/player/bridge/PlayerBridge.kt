package ixdador.player.bridge

import androidx.media3.common.util.UnstableApi
import com.ixdador.player.lib.IxdaDorPlayer
import app.media.TrackOptions
import playback.PlaybackData

interface PlayerBridge {
    var data: PlaybackData?

    @UnstableApi
    fun attach(player: IxdaDorPlayer)

    /**
     * Stores the track used during trick play and the track to put back afterwards.
     */
    @UnstableApi
    fun setTrickModeTracks(
        trickModeTrack: TrackOptions.VideoTrackOptions,
        videoTrackToRestoreAfterTrickplay: TrackOptions.VideoTrackOptions
    )

    fun release()
}
