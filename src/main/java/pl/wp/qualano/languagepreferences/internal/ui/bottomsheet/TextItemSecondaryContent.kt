/*
 * Renders exactly like TextItemContent: one Text with formattedLanguage's result for the Track,
 * without extra styling.
 */
package pl.wp.qualano.languagepreferences.internal.ui.bottomsheet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.languagepreferences.Track
import app.eldavex.formattedLanguage

internal val TextItemSecondaryContent: @Composable (Track) -> Unit = { track ->
    Text(text = formattedLanguage(track))
}
