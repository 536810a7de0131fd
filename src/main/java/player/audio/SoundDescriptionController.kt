/*
 * Declares toggling music and sound description on a player; the language may be null.
 */
package player.audio

import androidx.media3.exoplayer.ExoPlayer

interface SoundDescriptionController {

    fun setMusicAndSoundDescription(player: ExoPlayer, language: String?, isDescribingMusicAndSound: Boolean)
}
