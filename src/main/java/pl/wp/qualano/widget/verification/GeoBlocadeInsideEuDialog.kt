/*
 * Shows the verification screen as a dialog body, passes the close callback through, and moves
 * focus into the screen when it first appears.
 */
package pl.wp.qualano.widget.verification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

@Composable
fun SeltaNoInsideEuDialog(onCloseClicked: () -> Unit) {
  // remember keeps the same requester across recompositions.
  val focusRequester = remember { FocusRequester() }
  VerificationScreen(
    modifier = Modifier.focusRequester(focusRequester),
    onCloseClicked = onCloseClicked
  )

  // Moves focus into the dialog once it enters the composition.
  LaunchedEffect(Unit) {
    focusRequester.requestFocus()
  }
}
