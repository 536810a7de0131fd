/*
 * Draws the agreements screen's Back label as text with a small leading gap and a fixed color.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import resources.R

internal object AtvAgreementsBackContent {
  @Composable
  fun content() {
      // The 6 dp start padding spaces the label from what comes before it in the row; copy keeps
      // the theme's large label font settings and replaces only the color.
      Text(stringResource(
          id = R.string.atv_rakuten_agreements_Back
      ),modifier = Modifier.padding(6.dp, 0.dp, 0.dp, 0.dp), style = MaterialTheme.typography.labelLarge.copy(
          color = Color(0xFFE3E3E3)
      ))
  }

  @Composable
  operator fun invoke(): Unit = content()
}
