/*
 * Supplies the agreements error dialog body, which emits no UI at all.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.runtime.Composable

internal object AgreementsErrorDialogDialogContent {
  // Renders nothing.
  @Composable
  fun content() {
  }

  @Composable
  operator fun invoke(): Unit = content()
}
