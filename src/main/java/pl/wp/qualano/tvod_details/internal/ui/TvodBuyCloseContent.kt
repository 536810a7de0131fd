/*
 * Renders the buy screen's close action as a 20 dp close icon followed by the close label in
 * medium body text.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import resources.R

internal object TvodBuyCloseContent {
  @Composable
  fun content() {
      // The null content description marks the icon as decorative, so the text that follows
      // carries the meaning.
      Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = null, modifier = Modifier.size(20.dp))
      // The 6 dp start padding keeps the label off the icon. Both are emitted as siblings, so the
      // caller's row decides how they line up.
      Text(stringResource(
          id = R.string.buy_vod_close
      ),modifier = Modifier.padding(6.dp, 0.dp, 0.dp, 0.dp), style = MaterialTheme.typography.bodyMedium)
  }

  @Composable
  operator fun invoke(): Unit = content()
}
