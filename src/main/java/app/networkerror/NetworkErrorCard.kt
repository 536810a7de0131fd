/*
 * Draws a full-screen error state: a surface-coloured Box with a centred column holding an icon, a
 * title, a centred message and a full-width refresh button. The button's label comes from
 * NetworkErrorCardSingletons.refreshButtonContent. Its fill and border both use cardBackground.
 * The card holds no state; a tap only calls the onRefreshClick passed in.
 */
package app.networkerror

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.wp.qualano.superapp.DrawableIds
import pl.wp.qualano.superapp.StringIds

/**
 * onRefreshClick is handed straight to the Button's onClick, so each tap calls it exactly once and
 * nothing else happens here.
 */
@Composable
fun NetworkErrorCard(onRefreshClick: () -> Unit) {
    // The root is tagged "network_error_card" so UI tests can find the whole card separately from
    // its button.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .testTag("network_error_card"),
    ) {
        // Column node with the icon, texts and refresh button
        Column(
            modifier = Modifier.align(Alignment.Center).padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null contentDescription, accessibility services skip the icon, and the title
            // and message carry the meaning.
            Image(painterResource(DrawableIds.ic_network_error), contentDescription = null)
            // Gaps run 8 dp from icon to title, 4 dp from title to message and 24 dp before the
            // button.
            Spacer(Modifier.height(8.dp))
            Text(stringResource(StringIds.network_connection_error_title), style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(4.dp))
            // The message is centred because it can wrap onto several lines, while the title is a
            // single styled line.
            Text(
                stringResource(StringIds.network_connection_error_message),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(24.dp))
            // Fills the width, tagged for tests as "network_error_card_refresh_button". The same
            // colour is used for the fill and the 1 dp border, so the border blends with the fill.
            Button(
                onClick = onRefreshClick,
                modifier = Modifier.fillMaxWidth().testTag("network_error_card_refresh_button"),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = cardBackground),
                border = BorderStroke(1.dp, cardBackground),
                contentPadding = PaddingValues(10.dp),
                content = NetworkErrorCardSingletons.refreshButtonContent,
            )
        }
    }
}

// Translucent white used for the refresh button's border and fill.
val cardBackground = Color(536870911)
