/*
 * Holds two composable lambdas that are created once. One is the app logo image, which has no
 * content description and so is decorative. The other is a settings icon tinted with the theme's
 * onSurface color and labelled from a string resource.
 */
package pl.wp.qualano.superapp.openfm

import androidx.compose.foundation.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import pl.wp.qualano.superapp.R

object OpenFMScreenSingletons {
    val logoComposable = @Composable {
        Image(
            painter = painterResource(R.drawable.logo_superapp_openfm),
            contentDescription = null,
        )
    }

    val settingsIconComposable = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_superapp_settings),
            tint = MaterialTheme.colorScheme.onSurface,
            contentDescription = stringResource(R.string.superapp_settings),
        )
    }
}
