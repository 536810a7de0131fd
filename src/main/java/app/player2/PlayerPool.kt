/*
 * Lookup of an ExoPlayer by string key. The result may be null.
 */
package app.player2

import androidx.media3.exoplayer.ExoPlayer

interface PlayerPool {
    operator fun get(playerKey: String): ExoPlayer?
}
