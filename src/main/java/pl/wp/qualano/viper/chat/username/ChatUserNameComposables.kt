/*
 * Keeps the chat user-name dialog's composable slot contents in one object: its title, field
 * label, both button captions and the name field itself. Because these are vals in an object, each
 * lambda is created once, and every caller shares the same instance instead of building a new one.
 */
package pl.wp.qualano.viper.chat.username

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.Tone27
import app.ui.theme.figtreeFontFamily
import app.ui.theme.typography
import pl.qualano.R

internal object ChatUserNameComposables {
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.chat_user_name),
            style = TextStyle(fontFamily = figtreeFontFamily),
        )
    }

    /**
     * The style is built inline rather than taken from typography, so theme typography changes do
     * not reach this label.
     */
    val enterNameLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.chat_enter_name),
            style = TextStyle(
                color = Tone27,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = figtreeFontFamily,
                lineHeight = 24.sp,
            ),
        )
    }

    /**
     * The RowScope receiver matches the Material button content slot, so this caption and the
     * start-chat caption can be passed directly as button content.
     */
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.chat_cancel),
            style = typography.button,
        )
    }

    val startChatButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.chat_start_chat),
            style = typography.button,
        )
    }

    /**
     * Wraps the ChatUserName composable, stretched to the full available width and inset by 16dp
     * on every side.
     */
    val nameFieldLambda: @Composable () -> Unit = {
        ChatUserName(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
}
