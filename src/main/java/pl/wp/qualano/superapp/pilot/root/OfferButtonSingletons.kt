/*
 * Holds a shared composable lambda used as an offer button's content. It is typed with a RowScope
 * receiver so it can be passed where a button row body is expected, and it centers its column both
 * vertically and horizontally.
 */
package pl.wp.qualano.superapp.pilot.root

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import pl.wp.qualano.superapp.DrawableIds
import pl.wp.qualano.superapp.StringIds

// Offer button content: cart icon stacked above the label
internal val offerButtonContent: @Composable RowScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, so accessibility services announce only the label
        // text below it.
        Icon(painterResource(DrawableIds.ic_superapp_cart), contentDescription = null)
        // The bold weight is copied onto labelLarge, so the theme's other text settings are kept.
        Text(
            stringResource(StringIds.offer),
            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
        )
    }
}
