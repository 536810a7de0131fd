/*
 * Lays out the chat input row: a text field that takes up the free width, with a send icon button
 * beside it. The caller owns the text and gets each edit through onTextChange. The keyboard's Done
 * action and the button both call the same onSend callback. The sending and error flags only
 * decide whether the button is enabled and how strongly it is drawn.
 */
package pl.wp.qualano.viper.chat.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pl.qualano.R
import pl.wp.qualano.chat.model.SendMessageResult

@Composable
fun ChatPrompt(
    modifier: Modifier = Modifier,
    text: String = "",
    onSend: () -> Unit = {},
    onTextChange: (String) -> Unit = {},
    sending: Boolean = false,
    error: SendMessageResult.Error? = null,
) {
    // The button is blocked while a send is in progress or while any error is shown, so the caller
    // must clear error before it can be pressed again.
    val sendEnabled = !sending && error == null

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the field all the row width that the fixed-size button leaves over.
        ChatTextField(
            modifier = Modifier
                .weight(1f),
            text = text,
            error = error,
            onTextChange = onTextChange,
            onDone = onSend,
        )

        IconButton(
            onClick = onSend,
            modifier = Modifier.padding(4.dp),
            enabled = sendEnabled,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_send),
                contentDescription = stringResource(id = R.string.chat_send),
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurface.copy(alpha = if (sendEnabled) 1f else 0.6f)
            )
        }
    }
}
