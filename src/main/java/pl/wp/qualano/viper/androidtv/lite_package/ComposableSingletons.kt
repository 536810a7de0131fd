/*
 * Exposes three composable lambdas as shared, reusable instances: the lines of the QR-code hint,
 * the label for a proceed button, and a preview of the lite-package view.
 */
package pl.wp.qualano.viper.androidtv.lite_package

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import pl.qualano.R

public object ComposableSingletons {
  /**
   * The four texts are emitted in this order into the caller's layout, which decides their
   * arrangement; only the URL line gets a changed style and colour.
   */
  public val qrCodeHints: @Composable () -> Unit = {
      Text(stringResource(R.string.lite_package_cover_qr_hint_1))
      Text(stringResource(R.string.lite_package_cover_qr_hint_2))
      Text(
          stringResource(R.string.lite_package_cover_qr_url),
          style = MaterialTheme.typography.h().copy(
              color = MaterialTheme.colorScheme.l(),
              fontWeight = FontWeight.Companion.a()
          )
      )
      Text(stringResource(R.string.lite_package_cover_qr_hint_3))
  }

  /**
   * The RowScope receiver lets this lambda serve as row-scoped slot content, such as a button's
   * content.
   */
  public val proceedButtonContent: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.lite_package_cover_button_proceed))
  }

  /**
   * Passes a no-op click handler, so proceeding does nothing in the preview.
   */
  public val dialogPreview: @Composable () -> Unit = {
      AtvValbeLiaView(onProceedClick = {})
  }
}
