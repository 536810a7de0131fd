/*
 * Shows a modal TV dialog that reports an agreements error, with a title, body text and one button
 * that runs the caller's action. AgreementsErrorDialog puts a centred column inside a rounded dark
 * card in a Dialog. Once composed, it moves focus to the button so a remote can press it at once.
 * AgreementsErrorCardDialog wraps any content in that card, and falls back to dialogContent, the
 * same layout with a no-op button, when no content is passed.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import iq.R

@Composable
internal fun AgreementsErrorDialog(
    action: () -> Unit = {},
) {
    // remember keeps one FocusRequester across recompositions, so the requester attached to the
    // button is the same one the effect below focuses.
    val requester = remember { FocusRequester() }

    // dismissAction is empty, so back presses and outside clicks raise a dismiss request that
    // changes nothing, and the dialog stays until the caller stops composing it.
    AgreementsErrorCardDialog(
        modifier = Modifier.width(526.dp),
        dismissAction = {},
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Title()
            MidSection()
            AgreementButtonsSection(
                requester = requester,
                action = { action() },
            )
        }
        // Move focus to the button once the dialog is shown
        LaunchedEffect(Unit) {
            // With Unit as key this runs once on entering composition, after the button's
            // focusRequester modifier has been attached.
            requester.requestFocus()
        }
    }
}

@Composable
private fun Title() {
    Text(
        text = stringResource(R.string.agreements_error_dialog_title),
        style = MaterialTheme.typography.titleLarge,
    )
    // Title and MidSection each end with a 24dp spacer, giving equal gaps between title, body and
    // button.
    Spacer(Modifier.height(24.dp))
}

@Composable
private fun MidSection() {
    Text(
        text = stringResource(R.string.agreements_error_dialog_body),
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(24.dp))
}

@Composable
private fun AgreementButtonsSection(
    requester: FocusRequester,
    action: () -> Unit,
) {
    Button(
        modifier = Modifier.focusRequester(requester),
        onClick = { action() },
        content = buttonContent,
    )
}

@Composable
private fun AgreementsErrorCardDialog(
    modifier: Modifier = Modifier,
    dismissAction: () -> Unit,
    dismissOnBackPress: Boolean = true,
    content: @Composable () -> Unit = dialogContent,
) {
    Dialog(
        onDismissRequest = { dismissAction() },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnBackPress,
            usePlatformDefaultWidth = false,
        ),
        content = {
            Card(
                modifier = modifier,
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color(color = 0xFF1E1F20),
                    contentColor = Color.White,
                ),
                content = {
                    content()
                },
            )
        },
    )
}

/**
 * The getter builds a new lambda on each read. Its FocusRequester is neither remembered nor
 * requested.
 */
private val dialogContent: @Composable () -> Unit
    @Composable
    get() = {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Title()
            MidSection()
            AgreementButtonsSection(
                requester = FocusRequester(),
                action = {},
            )
        }
    }

/**
 * Button's content slot takes a RowScope lambda, so the label is declared in that scope.
 */
private val buttonContent: @Composable RowScope.() -> Unit
    @Composable
    get() = {
        Text(
            text = stringResource(R.string.agreements_error_dialog_button),
            style = MaterialTheme.typography.labelLarge,
        )
    }
