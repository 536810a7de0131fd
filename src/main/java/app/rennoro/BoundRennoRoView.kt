/*
 * Gets the view model from Hilt by default and renders RennoRoView from its lifecycle-aware
 * collected QR state.
 */
package app.rennoro

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
internal fun BoundRennoRoView(
    viewModel: RennoRoViewModel = hiltViewModel()
) {
    val state = viewModel.qrStateValue.collectAsStateWithLifecycle().value
    RennoRoView(state = state)
}
