/*
 * Keeps the app bar's settings icon in one shared composable lambda, built from a drawable and a
 * localized content description.
 */
package pl.wp.qualano.superapp.pilot.root

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import pl.wp.qualano.superapp.R

internal object PilotAppBarSingletons {
  val appBarSettingsIconLambda: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_superapp_settings),
        stringResource(R.string.superapp_settings))
  }
}
