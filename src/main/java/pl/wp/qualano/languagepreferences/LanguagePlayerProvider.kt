package pl.wp.qualano.languagepreferences

import androidx.media3.exoplayer.ExoPlayer
import pl.wp.player.PlayerController
import app.player2.PlayerPool

/**
 * Returns the player matching the given player key.
 */
class LanguagePlayerProvider(
    private val vodWPPlayerProvider: nl.a_2<PlayerController>,
    private val liveWPPlayerProvider: nl.a_2<PlayerController>
) : PlayerPool {

    /**
     * Only "live" and "vod" map to a player; any other key returns null.
     */
    override fun get(playerKey: String): ExoPlayer? {
        return when (playerKey) {
            "live" -> liveWPPlayerProvider.get().exoPlayer
            "vod" -> vodWPPlayerProvider.get().exoPlayer
            else -> null
        }
    }

}
