/*
 * Compose banner telling a user they are blocked from chat: a full-width clickable surface in the
 * Tone23 colour with a dimmed icon beside two stacked texts from string resources, the second in a
 * smaller style. A private preview renders it with default arguments.
 */
package pl.wp.qualano.viper.chat.input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.qualano.R
import app.ui.theme.Tone23

@Composable
fun UserBannedBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = Tone23,
    ) {
        // The 8 dp padding is inside the surface, so the inset still belongs to the clickable
        // area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
        ) {
            // Tint is onSurface at 60% opacity, the same dimming the chat-not-available banner
            // uses.
            Icon(
                painter = painterResource(id = R.drawable.ic_user_blocked),
                contentDescription = "user blocked",
                modifier = Modifier.padding(end = 8.dp),
                tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            )
            // Stacks the two texts so they share the width left beside the icon.
            Column {
                Text(
                    text = stringResource(R.string.live_chat_user_blocked),
                    style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
                )
                // A 4 dp gap separates the main message from the smaller contact line.
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.live_chat_contact_us),
                    style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurface),
                )
            }
        }
    }
}

/**
 * The preview wraps the banner in plain MaterialTheme, so colours and type that come from
 * QualanoTheme may differ from the running app.
 */
@Preview
@Composable
private fun UserBannedBannerPreview() {
    MaterialTheme {
        // Default arguments give a no-op click and no extra modifier.
        UserBannedBanner()
    }
}
