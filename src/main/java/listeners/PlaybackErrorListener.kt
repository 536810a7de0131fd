package listeners

import com.ixdador.player.lib.error.PlaybackError

/**
 * Receives every PlaybackError the player reports, fatal or not.
 */
fun interface PlaybackErrorListener {
    fun onPlaybackError(error: PlaybackError)
}
