/*
 * Renders a FrameRate.Level as a horizontally centred column: its label on top, with its hint text
 * below.
 */
package pl.wp.qualano.languagepreferences.internal.ui.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import soldevik.hintString
import soldevik.labelString
import pl.wp.qualano.languagepreferences.service.FrameRate

internal val FrameRateLevelContent: @Composable (FrameRate.Level) -> Unit = { track ->
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = track.labelString,
        )
        // The hint is centre-aligned within its own width. It uses bodyMedium in onSurface at 0.7
        // alpha, so it looks dimmer than the label above.
        Text(
            text = track.hintString,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
                .copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)),
        )
    }
}
