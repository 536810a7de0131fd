package pl.wp.qualano.viper.chat.input

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import pl.qualano.R
import app.ui.theme.QualanoTheme

object ChatTextFieldSingletons {

    /**
     * Each lambda's key must match the key in its own traceEventStart call: 1509577974 here and
     * 1941118262 for the preview.
     */
    val placeholderLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        1509577974,
        false,
        renderPlaceholder()
    ) as (Composer, Int) -> Unit

    val previewLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        1941118262,
        false,
        renderTextFieldPreview()
    ) as (Composer, Int) -> Unit

    class renderPlaceholder : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // Skips only when the low two bits of changed equal 2 and the composer is skipping.
            // Otherwise the placeholder is drawn.
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    1509577974,
                    changed,
                    -1,
                    "pl.wp.qualano.viper.chat.input.ComposableSingletons\$ChatTextFieldKt.lambda-1.<anonymous> (ChatTextField.kt:55)"
                )
            }
            Text(
                text = stringResource(R.string.chat_input_placeholder),
                style = QualanoTheme.typography.bodyLarge.copy(
                    color = Color.Black.copy(alpha = 0.6f)
                )
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    class renderTextFieldPreview : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    1941118262,
                    changed,
                    -1,
                    "pl.wp.qualano.viper.chat.input.ComposableSingletons\$ChatTextFieldKt.lambda-2.<anonymous> (ChatTextField.kt:73)"
                )
            }
            // Draws ChatTextField with no arguments, so it relies on that composable's defaults.
            ChatTextField()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
