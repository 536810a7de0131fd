/*
 * Keeps two shared composable lambdas. One draws the chat input placeholder, and the other calls
 * ChatTextField() with no arguments.
 */
package pl.wp.qualano.viper.chat.input

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import pl.qualano.R

object ChatTextFieldSingletons {

    /**
     * The colour is fixed black at 60% alpha instead of coming from the colour scheme, so it does
     * not change with the theme.
     */
    val placeholderLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.chat_input_placeholder),
            style = MaterialTheme.typography.bodyLarge.copy(
                color = Color.Black.copy(alpha = 0.6f)
            )
        )
    }

    val previewLambda: @Composable () -> Unit = {
        ChatTextField()
    }
}
