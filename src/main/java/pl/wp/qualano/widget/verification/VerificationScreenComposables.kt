/*
 * Holds ready-made composable lambdas for the verification screen and a close button label.
 */
package pl.wp.qualano.widget.verification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import pl.qualano.R

object VerificationScreenComposables {
  /**
   * Both screens use an empty close handler.
   */
  val disabledButtonLambda: @Composable () -> Unit = {
    VerificationScreen(onCloseClicked = { })
  }

  /**
   * Same body as disabledButtonLambda.
   */
  val enabledButtonLambda: @Composable () -> Unit = {
    VerificationScreen(onCloseClicked = { })
  }

  /**
   * Row content showing only the localized close text.
   */
  val closeButtonLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.channel_geoblocked_close), style = MaterialTheme.typography.j())
  }
}
