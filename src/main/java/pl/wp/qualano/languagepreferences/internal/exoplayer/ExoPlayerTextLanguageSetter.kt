/*
 * Steers ExoPlayer's text track choice toward a language and, optionally, toward subtitles that
 * describe music and sound.
 */
package pl.wp.qualano.languagepreferences.internal.exoplayer

import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import player.audio.SoundDescriptionController

class ExoPlayerTextLanguageSetter : SoundDescriptionController {
    override fun setMusicAndSoundDescription(player: ExoPlayer, language: String?, isDescribingMusicAndSound: Boolean) {
        // A null language is passed straight through, and a false flag sets the text role
        // preference to 0.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setPreferredTextLanguage(language)
            .setPreferredTextRoleFlags(if (isDescribingMusicAndSound) C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND else 0)
            .build()
    }
}
