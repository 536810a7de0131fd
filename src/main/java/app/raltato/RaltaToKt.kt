/*
 * Draws a full-screen Tone3 panel holding a bold white title and, when present, a grey message
 * below it. Both texts are centred horizontally. Vertical scrolling keeps long text reachable,
 * while short content stays centred on screen.
 */
package app.raltato

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.Tone3
import pl.qualano.R

@Composable
fun RaltaTo(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
) {
    // The caller's modifier goes on the outer Box, so callers can resize or position the whole
    // panel before it fills and colours its area.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = Tone3),
        contentAlignment = Alignment.Center
    ) {
        // fillMaxSize comes before verticalScroll, which keeps the column at least as tall as the
        // screen. Arrangement.Center can then centre short content, while taller content scrolls.
        // The padding applies inside the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Full width lets TextAlign.Center centre wrapped lines across the padded width rather
            // than within the text's own bounds.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            )

            // The message is only shown when it has visible content
            if (!message.isBlank()) {
                // The gap exists only together with the message, so a lone title has no trailing
                // space pulling it off centre.
                Spacer(modifier = Modifier
                    .height(18.dp))

                // Starts from the theme's bodySmall size. It overrides the colour with the
                // text_grey resource and forces normal weight.
                val bodySmall = MaterialTheme.typography.bodySmall.let {
                    it.copy(color = colorResource(R.color.text_grey), fontWeight = FontWeight.Normal)
                }

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = message,
                    textAlign = TextAlign.Center,
                    style = bodySmall
                )
            }
        }
    }
}
