/*
 * Holds one shared composable banner, a warning icon tinted at 60% opacity beside two stacked
 * lines of text. The icon and texts sit in a row with 8dp padding and are centred vertically.
 */
package pl.wp.qualano.viper.chat.input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pl.qualano.R

object ChatNotAvailableBannerSingletons {

    /**
     * As an object val, every caller gets the same lambda instance. It takes no parameters, so the
     * banner's text comes only from the two string resources below.
     */
    val notAvailableBannerLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null description keeps this icon out of accessibility announcements. Its 8dp end
            // padding is the only horizontal gap between the icon and the text.
            Icon(
                painter = painterResource(R.drawable.ic_warning),
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp),
                tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            )
            Column {
                Text(
                    text = stringResource(R.string.chat_buy_package_banner_message_0),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface
                    )
                )
                // This fixed 4dp gap separates the bodyMedium line from the smaller bodySmall line
                // beneath it.
                Spacer(Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.chat_buy_package_banner_message_1),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.onSurface
                    )
                )
            }
        }
    }
}
