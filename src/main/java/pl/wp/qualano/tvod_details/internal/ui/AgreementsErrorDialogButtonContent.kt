/*
 * Renders the agreements error dialog's button label as one text in the theme's large label style.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import resources.R

internal object AgreementsErrorDialogButtonContent {
  @Composable
  fun content() {
    Text(stringResource(id = R.string.agreements_error_dialog_button),style = MaterialTheme.typography.labelLarge)
  }

  /**
   * Lets callers write the object name as a call.
   */
  @Composable
  operator fun invoke(): Unit = content()
}
