/*
 * Renders the show-more action's content as a filled info icon, a 6.6 dp gap and the show-more
 * label, matching the play action's layout.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import resources.R

internal object TvodDetailsShowMoreContent {
  @Composable
  fun content() {
      // The icon has no content description, so the label alone names the action.
      Icon(imageVector = Icons.Filled.Info, contentDescription = null)
      // The three children have no container of their own; placing them in a row is left to the
      // caller's layout.
      Spacer(modifier = Modifier.width(6.6.dp))
      Text(stringResource(
          id = R.string.action_show_more
      ),style = MaterialTheme.typography.labelLarge)
  }

  @Composable
  operator fun invoke(): Unit = content()
}
