/*
 * Keeps two shared composable lambdas. One is the content of the set-nickname button, and the
 * other calls SetNicknameButton() with no arguments.
 */
package pl.wp.qualano.viper.chat.input

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import pl.qualano.R

object SetNicknameButtonSingletons {

    /**
     * The RowScope receiver lets this lambda fill only a row-scoped content slot. The explicit
     * 14sp fontSize overrides the labelLarge size, and maxLines = 1 keeps the label on one line.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.chat_set_nickname_button_text),
            fontSize = 14.sp,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge
        )
    }

    val buttonPreviewLambda: @Composable () -> Unit = {
        SetNicknameButton()
    }
}
