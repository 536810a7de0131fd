package pl.wp.qualano.languagepreferences

import android.os.Bundle
import androidx.lifecycle.h0_2

/**
 * Reads the list of audio languages stored in [h0_2].
 */
internal fun h0_2.getAudioLanguages(): List<String> = this.a("languagePreferences.audioLanguages") ?: emptyList()

/**
 * Puts the list of audio languages into [Bundle].
 */
internal fun Bundle.putAudioLanguages(availableLanguages: List<String>) = apply {
    // Copied into an ArrayList because the bundle stores that type. A missing entry is read back
    // as an empty list.
    putStringArrayList("languagePreferences.audioLanguages", ArrayList(availableLanguages))
}
