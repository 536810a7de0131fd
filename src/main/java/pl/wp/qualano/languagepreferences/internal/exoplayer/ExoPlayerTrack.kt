/*
 * Holds one ExoPlayer track's language, selection state, type and role flags, and converts it to
 * the app's Track, leaving the type out.
 */
package pl.wp.qualano.languagepreferences.internal.exoplayer

import androidx.media3.common.C
import app.languagepreferences.Track

data class ExoPlayerTrack(
    val language: String?,
    val isSelected: Boolean,
    val type: @C.TrackType Int,
    val isAudioDescription: Boolean,
    val isDescribingMusicAndSound: Boolean,
) {
    /**
     * A missing language becomes a fixed code, so Track always receives a non-null language.
     */
    fun toTrackInfo(): Track =
        Track(
            // "zxx" is the ISO 639 code for "no linguistic content"
            language = language ?: "zxx",
            isSelected = isSelected,
            isAudioDescription = isAudioDescription,
            isDescribingMusicAndSound = isDescribingMusicAndSound
        )
}
