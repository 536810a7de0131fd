/*
 * Builds the Compose screen where a user types a chat nickname and accepts the terms before
 * entering. ChatUserNameScreen collects the view model's uiState and maps an Error state to a
 * string resource through errorMessageRes. When that resource is 0 the screen counts as enabled;
 * any other value both marks the field as an error and disables the submit button. ChatUserName
 * keeps the typed text itself and passes each edit both to that state and to the caller, which
 * clears the view model state. A Dismissed state skips the form and calls dismiss instead.
 */
package pl.wp.qualano.viper.chat.username

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import pl.qualano.R
import pl.wp.qualano.chat.model.SetNickNameResult
import app.ui.theme.Tone12
import app.ui.theme.Tone2
import app.ui.theme.Tone28
import app.ui.theme.balooFontFamily

/**
 * Stateful wrapper that owns the typed name. Its defaults let it be called with no arguments, in
 * which case it is enabled, shows no error and has the terms already ticked.
 */
@Composable
internal fun ChatUserName(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @StringRes errorRes: Int = 0,
    onSubmit: (String) -> Unit = {},
    onCancel: () -> Unit = {},
    onNameEdited: (String) -> Unit = {},
    termsChecked: Boolean = true,
    onTermsChanged: (Boolean) -> Unit = {}
) {
    // The name lives here, not in the view model, and rememberSaveable keeps the text across
    // activity recreation. It starts empty, so submitting without typing sends an empty string.
    var name by rememberSaveable { mutableStateOf("") }
    // The Box stacks its children, so the gradient image sits behind the content along the top
    // 180dp over the Tone2 background.
    Box(modifier = modifier.background(Tone2)) {
        Image(
            painter = painterResource(R.drawable.chat_background_gradient),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
        )
        // The text field only shows what is passed as its value. The local name must therefore be
        // updated before the caller is told, or typed characters would not appear.
        ChatUserNameContent(
            modifier = Modifier.fillMaxSize(),
            enabled = enabled,
            errorRes = errorRes,
            name = name,
            onSubmit = onSubmit,
            onCancel = onCancel,
            onNameEdited = { newValue ->
                name = newValue
                onNameEdited(newValue)
            },
            termsChecked = termsChecked,
            onTermsChanged = onTermsChanged
        )
    }
}

@Composable
private fun ChatUserNameContent(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    @StringRes errorRes: Int,
    onSubmit: (String) -> Unit,
    onCancel: () -> Unit,
    name: String,
    onNameEdited: (String) -> Unit,
    termsChecked: Boolean,
    onTermsChanged: (Boolean) -> Unit
) {
    // Lays out, top to bottom: icon, title, description, name field, terms checkbox and buttons,
    // all centred horizontally.
    Column(
        modifier = modifier.padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_user_settings),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 30.dp)
                .size(size = 26.dp),
            tint = Color.White
        )
        Text(
            text = stringResource(R.string.chat_name_on_chat),
            modifier = Modifier.padding(top = 8.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = balooFontFamily,
                lineHeight = 24.sp
            )
        )
        Text(
            text = stringResource(R.string.chat_name_on_chat_description),
            modifier = Modifier.padding(top = 8.dp),
            style = TextStyle(
                color = Tone28,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = balooFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        )
        // Gets only enabled, not termsChecked, so an unticked box never puts the field into its
        // error look.
        UserNameOutlinedTextField(
            enabled = enabled,
            errorRes = errorRes,
            name = name,
            onValueChange = onNameEdited
        )
        ChatTermsCheckbox(
            modifier = Modifier.padding(top = 12.dp),
            checked = termsChecked,
            onCheckedChange = onTermsChanged
        )
        // Submit needs both flags. For example, with errorRes nonzero the screen passes enabled
        // false, so the button stays off even when the terms are ticked. With no error but the box
        // unticked, it is also off.
        ChatUserNameButtons(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            enabled = enabled && termsChecked,
            onSubmit = onSubmit,
            onCancel = onCancel,
            name = name
        )
    }
}

@Composable
private fun UserNameOutlinedTextField(
    enabled: Boolean,
    @StringRes errorRes: Int,
    name: String,
    onValueChange: (String) -> Unit
) {
    // The enabled parameter of OutlinedTextField is left at its default, so the field stays
    // editable while in error. The user can then type a new name, which clears the error through
    // onValueChange.
    OutlinedTextField(
        value = name,
        onValueChange = onValueChange,
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .testTag("inputTextField"),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Tone28,
            unfocusedTextColor = Tone28,
            focusedBorderColor = Tone28,
            unfocusedBorderColor = Tone28,
            errorBorderColor = MaterialTheme.colorScheme.error,
            focusedLabelColor = Tone28,
            unfocusedLabelColor = Tone28,
            errorLabelColor = MaterialTheme.colorScheme.error
        ),
        label = { Text(text = stringResource(R.string.chat_name_label)) },
        placeholder = { Text(text = stringResource(R.string.chat_name_placeholder)) },
        isError = !enabled,
        maxLines = 1,
        supportingText = {
            if (!enabled) {
                // Shown only in the error case. An errorRes of 0 falls back to the generic error
                // text, so a disabled field never has an empty supporting line.
                Text(
                    modifier = Modifier.testTag("errorText"),
                    // 0 means no specific message, so the generic one is shown
                    text = errorRes.takeIf { it != 0 }?.let { stringResource(it) }
                        ?: stringResource(R.string.error_generic),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 12.sp,
                        fontFamily = balooFontFamily,
                        fontWeight = FontWeight.Light,
                        lineHeight = 16.sp
                    )
                )
            }
        }
    )
}

/**
 * Cancel ignores enabled and can always be pressed. Only the submit button is gated.
 */
@Composable
private fun ChatUserNameButtons(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onSubmit: (String) -> Unit,
    onCancel: () -> Unit,
    name: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        OutlinedButton(
            onClick = onCancel
        ) {
            Text(
                text = stringResource(R.string.chat_cancel),
                modifier = Modifier.padding(horizontal = 20.dp),
                fontWeight = FontWeight.Medium
            )
        }
        // Sends the name as it was at the last composition. Every edit recomposes this button, so
        // it is the current field text.
        Button(
            onClick = { onSubmit(name) },
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = Color.White,
                disabledContainerColor = Tone12.copy(alpha = 0.12f)
            )
        ) {
            Text(
                text = stringResource(R.string.chat_enter),
                modifier = Modifier.padding(horizontal = 20.dp),
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Public because it is used outside this file's private helpers. Its checked state is fully
 * controlled by the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatTermsCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(modifier = modifier) {
        // Turning off minimum interactive size enforcement lets the checkbox take exactly 18dp
        // instead of being padded out to the Material minimum touch target. This keeps it close to
        // the label.
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentEnforcement provides false
        ) {
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .size(width = 18.dp, height = 18.dp)
                    .testTag("termsCheckbox")
            )
        }
        Text(
            text = stringResource(R.string.chat_terms),
            modifier = Modifier.padding(start = 8.dp),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Entry point: wires the form to ChatUserNameViewModel and turns its state into the enabled flag
 * and error message.
 */
@Composable
fun ChatUserNameScreen(
    modifier: Modifier = Modifier,
    dismiss: () -> Unit,
    viewModel: ChatUserNameViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The terms choice is kept only in this screen, starts unticked and survives recreation. The
    // view model never sees it.
    var termsChecked by rememberSaveable { mutableStateOf(false) }
    // Computed on every recomposition from the latest uiState, so a new state updates the message
    // straight away.
    val errorRes = errorMessageRes(uiState)
    // LaunchedEffect(Unit) runs dismiss once when the Dismissed branch enters composition, not on
    // each recomposition. While in that state, nothing else is drawn.
    when (uiState) {
        is ChatUserNameEvent.Dismissed -> LaunchedEffect(Unit) { dismiss() }
        else -> Surface(modifier = modifier) {
            // The caller's modifier goes on the Surface, so the inner form gets a plain Modifier.
            // onSubmit sends the name to setName. Each edit calls clearUiState and drops the new
            // text, because ChatUserName already holds it; a shown error can disappear as soon as
            // the user types.
            ChatUserName(
                modifier = Modifier,
                enabled = errorRes == 0,
                errorRes = errorRes,
                onSubmit = viewModel::setName,
                onCancel = dismiss,
                onNameEdited = { viewModel.clearUiState() },
                termsChecked = termsChecked,
                onTermsChanged = { termsChecked = it }
            )
        }
    }
}

// Returns 0 when the state carries no error
@StringRes
private fun errorMessageRes(uiState: ChatUserNameEvent): Int =
    if (uiState is ChatUserNameEvent.Error) {
        // Only Error states reach this branch.
        when (uiState.setNickNameResultError) {
            // The too-short and too-long errors share the length message. For example,
            // NICKNAME_TOO_LONG gives chat_name_incorrect_name_length_error_msg, and every other
            // error value gives chat_name_set_other_name_error_msg.
            SetNickNameResult.Error.NICKNAME_TOO_SHORT,
            SetNickNameResult.Error.NICKNAME_TOO_LONG -> R.string.chat_name_incorrect_name_length_error_msg
            else -> R.string.chat_name_set_other_name_error_msg
        }
    } else {
        // 0 is the no-error value that ChatUserNameScreen compares against to decide enabled.
        0
    }
