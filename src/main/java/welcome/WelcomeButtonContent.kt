/*
 * Draws the welcome screen's begin label as text in the theme's large label style, made semibold.
 */
package welcome

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import pl.wp.qualano.superapp.R

object WelcomeButtonContent {
    /**
     * Calling the object itself renders the label within composable content.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(id = R.string.welcome_screen_begin),
            style = MaterialTheme.typography.labelLarge.copy(
                fontWeight = FontWeight.SemiBold
            )
        )
    }
}
