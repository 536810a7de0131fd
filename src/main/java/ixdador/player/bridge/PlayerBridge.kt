/*
 * Contract for binding to a player, holding playback info, storing a trick-mode track pair and
 * letting go of the player.
 */
package ixdador.player.bridge

import androidx.media3.common.util.UnstableApi
import com.ixdador.player.lib.IxdaDorPlayer
import app.media.TrackOptions
import playback.PlaybackInfo

interface PlayerBridge {
    var data: PlaybackInfo?

    @UnstableApi
    fun attach(player: IxdaDorPlayer)

    /**
     * The second track is the one to restore once trick play ends.
     */
    @UnstableApi
    fun setTrickModeTracks(
        trickModeTrack: TrackOptions.SubtitleTrackOptions,
        videoTrackToRestoreAfterTrickplay: TrackOptions.SubtitleTrackOptions
    )

    fun release()
}
