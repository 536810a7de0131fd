package pl.wp.qualano.languagepreferences

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

/**
 * Reads the list of audio languages stored in [SavedStateHandle].
 */
internal fun SavedStateHandle.getAudioLanguages(): List<String> = this.get<List<String>>("languagePreferences.audioLanguages") ?: emptyList()

/**
 * Puts the list of audio languages into [Bundle].
 */
internal fun Bundle.putAudioLanguages(availableLanguages: List<String>) = apply {
    // Copied into an ArrayList because the bundle stores that type. A missing entry is read back
    // as an empty list.
    putStringArrayList("languagePreferences.audioLanguages", ArrayList(availableLanguages))
}
