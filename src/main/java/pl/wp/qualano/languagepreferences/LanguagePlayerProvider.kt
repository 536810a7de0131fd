/*
 * Implements PlayerPool by resolving a player key to an ExoPlayer: "live" and "vod" each pull a
 * PlayerController from their own provider, and any other key yields null.
 */
package pl.wp.qualano.languagepreferences

import androidx.media3.exoplayer.ExoPlayer
import pl.wp.player.PlayerController
import app.player2.PlayerPool

/**
 * Returns the player matching the given player key.
 */
class LanguagePlayerProvider(
    private val vodWPPlayerProvider: javax.inject.Provider<PlayerController>,
    private val liveWPPlayerProvider: javax.inject.Provider<PlayerController>
) : PlayerPool {

    override fun get(playerKey: String): ExoPlayer? {
        // Provider.get() runs on each lookup, not at construction.
        return when (playerKey) {
            "live" -> liveWPPlayerProvider.get().getExoPlayer()
            "vod" -> vodWPPlayerProvider.get().getExoPlayer()
            else -> null
        }
    }

}
