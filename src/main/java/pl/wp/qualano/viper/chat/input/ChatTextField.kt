/*
 * Draws the chat's outlined text input. Every edit goes to onTextChange, and the keyboard Done
 * action goes to onDone. A non-null error does two things: it puts the field in its error state,
 * and it shows a message below the field chosen by the kind of error. With no error, no supporting
 * text slot is passed at all.
 */
package pl.wp.qualano.viper.chat.input

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import app.ui.theme.typography
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import pl.qualano.R
import pl.wp.qualano.chat.model.SendMessageResult

@Composable
fun ChatTextField(
    modifier: Modifier = Modifier,
    text: String = "",
    onTextChange: (String) -> Unit = {},
    onDone: () -> Unit = {},
    error: SendMessageResult.Error? = null,
) {
    OutlinedTextField(
        modifier = modifier.width(700.dp),
        value = text,
        onValueChange = onTextChange,
        textStyle = typography.textFieldContent,
        keyboardActions = KeyboardActions(
            onDone = {
                onDone()
            }
        ),
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done,
            capitalization = KeyboardCapitalization.Unspecified,
        ),
        placeholder = { Text(text = stringResource(id = R.string.text_input_placeholder)) },
        maxLines = 3,
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(),
        isError = error != null,
        supportingText = error?.let {
            {
                Text(
                    text = stringResource(
                        when (it) {
                            SendMessageResult.Error.MESSAGE_TOO_LONG -> R.string.chat_sent_message_error_too_long
                            SendMessageResult.Error.MESSAGE_CONTAINS_LINKS -> R.string.chat_sent_message_error_contains_link
                            else -> R.string.chat_sent_message_error_unknown
                        }
                    ),
                    style = TextStyle(color = MaterialTheme.colorScheme.error)
                )
            }
        }
    )
}
