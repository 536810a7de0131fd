/*
 * Turns a track's language code into display text, using the LanguageCodes name or the raw code
 * when no name is found.
 */
package app.eldavex

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.languagepreferences.Track
import language.LanguageCodes
import pl.wp.qualano.languagepreferences.R

@Composable
fun formattedLanguage(track: Track): String = when {
    track.language == "off" -> {
        stringResource(R.string.subtitles_off)
    }
    // Audio description is checked before music-and-sound description, so a track flagged both
    // gets only the audio-description label.
    track.isAudioDescription -> stringResource(
        R.string.with_audio_description,
        LanguageCodes.nameForCode(track.language) ?: track.language
    )
    track.isDescribingMusicAndSound -> stringResource(
        R.string.describes_sound_and_music,
        LanguageCodes.nameForCode(track.language) ?: track.language
    )
    else -> LanguageCodes.nameForCode(track.language) ?: track.language
}
