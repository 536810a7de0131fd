/*
 * Connects the language preferences sidebar to its view model, passing audio, subtitle and frame
 * rate choices back to the model.
 */
package pl.wp.qualano.languagepreferences.internal.ui.sidebar

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import pl.wp.qualano.languagepreferences.internal.viewmodel.LanguagePreferencesViewModel
import app.languagepreferences.sidebar.LanguagePreferencesView as SidebarContent

@Composable
fun LanguagePreferencesRoute(
    modifier: Modifier = Modifier,
    model: LanguagePreferencesViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    // Each new emission of the model's state recomposes the sidebar.
    val state by model.state.collectAsState()

    // The width is added after the caller's modifier, so any focus requester the caller sets is
    // kept. Only a frame rate change calls onBack, which closes the panel.
    SidebarContent(
        modifier = modifier.width(752.dp),
        state = state,
        onAudioTrackChange = model::onAudioLanguageSelected,
        onSubtitleTrackChange = model::onSubtitleLanguageSelected,
        onFrameRateChange = { model.selectFrameRate(it); onBack() },
    )
}
