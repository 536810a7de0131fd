package trackchange

import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/**
 * Adds to the player a listener that hands each new Tracks to onTracksChanged, and returns it so
 * that the caller can remove it.
 */
fun createTrackChangeListener(player: ExoPlayer, onTracksChanged: (Tracks) -> Unit): Player.Listener =
    object : Player.Listener {
        override fun onTracksChanged(tracks: Tracks) = onTracksChanged(tracks)
    }.also { player.addListener(it) }
