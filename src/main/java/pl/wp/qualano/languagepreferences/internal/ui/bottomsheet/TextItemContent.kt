/*
 * Shows a Track as a single Text holding whatever string formattedLanguage returns for it.
 */
package pl.wp.qualano.languagepreferences.internal.ui.bottomsheet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.languagepreferences.Track
import app.eldavex.formattedLanguage

internal val TextItemContent: @Composable (Track) -> Unit = { track ->
    Text(text = formattedLanguage(track))
}
