/*
 * Holds two shared composable lambdas that draw opaque white icons: a back arrow that fills its
 * parent and the settings drawable, each with a localized content description. Callers pass them
 * as ready-made slot content rather than declaring the icons themselves.
 */
package pl.wp.qualano.superapp.sgwp

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import pl.wp.qualano.superapp.R

internal object SgwpScreenComposables {
    /**
     * Being an object property, the same lambda instance is handed to every caller on each
     * recomposition.
     */
    val goBackIconContent: @Composable () -> Unit =
        @Composable {
            Icon(
                modifier = Modifier.fillMaxSize(),
                imageVector = Icons.AutoMirrored.Default.ArrowBack,
                contentDescription = stringResource(R.string.go_back),
                tint = Color(0xFFFFFFFF)
            )
        }

    val settingsIconContent: @Composable () -> Unit =
        @Composable {
            // No size modifier is given here, so Icon's default sizing applies instead of filling
            // the parent as the back arrow does.
            Icon(
                painter = painterResource(R.drawable.ic_superapp_settings),
                contentDescription = stringResource(R.string.superapp_settings),
                tint = Color(0xFFFFFFFF)
            )
        }
}
