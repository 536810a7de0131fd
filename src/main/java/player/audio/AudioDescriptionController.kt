/*
 * Declares turning a player's audio description on or off for a language.
 */
package player.audio

import androidx.media3.exoplayer.ExoPlayer

interface AudioDescriptionController {

    fun setAudioDescription(player: ExoPlayer, language: String, audioDescription: Boolean)
}
