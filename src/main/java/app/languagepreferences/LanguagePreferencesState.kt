/*
 * Screen state holding audio and subtitle track choices, dialog visibility and frame rate. The
 * dialog starts hidden.
 */
package app.languagepreferences

import pl.wp.qualano.languagepreferences.service.FrameRate

data class LanguagePreferencesState(
    val audioLanguages: List<Track>,
    val subtitleLanguages: List<Track>,
    val isDialogVisible: Boolean = false,
    val frameRate: FrameRate = FrameRate.DefaultFrameRate
)
