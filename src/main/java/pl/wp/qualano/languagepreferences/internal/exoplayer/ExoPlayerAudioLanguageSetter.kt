/*
 * Steers ExoPlayer's audio track choice toward a language and, when requested, toward tracks
 * flagged as describing the video.
 */
package pl.wp.qualano.languagepreferences.internal.exoplayer

import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import player.audio.AudioDescriptionController

class ExoPlayerAudioLanguageSetter : AudioDescriptionController {
    override fun setAudioDescription(player: ExoPlayer, language: String, audioDescription: Boolean) {
        // Rebuilding from the current parameters keeps the other selection settings, and passing 0
        // clears the role preference.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setPreferredAudioLanguage(language)
            .setPreferredAudioRoleFlags(if (audioDescription) C.ROLE_FLAG_DESCRIBES_VIDEO else 0)
            .build()
    }
}
