/*
 * Holds shared no-op composable lambdas for the pilot screen's top bar, body and footer slots.
 */
package pl.wp.qualano.superapp.pilot.root

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object PilotScreenSingletons {
  // Empty slot content.
  val topBarLambda: @Composable (Modifier, () -> Unit) -> Unit = { _, _ -> }

  val bodyLambda: @Composable (Modifier) -> Unit = {}

  val footerLambda: @Composable (Modifier) -> Unit = {}
}
