/*
 * Renders the play action's content: a filled play arrow icon, a 6.6 dp gap and the play label in
 * large label text.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import resources.R

internal object TvodDetailsPlayContent {
  @Composable
  fun content() {
      // Icon, spacer and text have no container of their own, so the caller's layout, such as a
      // RowScope slot, places them side by side.
      Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
      // The spacer adds a fixed gap between the icon and the label.
      Spacer(modifier = Modifier.width(6.6.dp))
      Text(stringResource(id = R.string.action_play),style = MaterialTheme.typography.labelLarge)
  }

  @Composable
  operator fun invoke(): Unit = content()
}
