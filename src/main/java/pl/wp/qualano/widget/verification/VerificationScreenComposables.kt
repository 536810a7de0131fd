package pl.wp.qualano.widget.verification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import pl.qualano.R

object VerificationScreenComposables {
  /**
   * Both screens use an empty click handler; the first keeps the default enabled value, the second
   * sets it to true.
   */
  val disabledButtonLambda: @Composable () -> Unit = {
    VerificationScreen(onClick = { })
  }

  val enabledButtonLambda: @Composable () -> Unit = {
    VerificationScreen(enabled = true, onClick = { })
  }

  val closeButtonLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.channel_geoblocked_close), style = MaterialTheme.typography.j())
  }
}
