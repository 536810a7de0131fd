package analytics

import androidx.media3.exoplayer.ExoPlayer

/**
 * Gives the player's current ExoPlayer, null while it is released.
 */
fun interface ExoPlayerSupplier {
    fun get(): ExoPlayer?
}
