package pl.wp.qualano.viper.chat.input

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import pl.qualano.R
import pl.wp.qualano.util.view.composables.styledText
import app.ui.theme.QualanoTheme

object SetNicknameButtonSingletons {

    val buttonLambda: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        872608563,
        false,
        renderButtonLabel()
    ) as (RowScope, Composer, Int) -> Unit

    /**
     * The negative key -1851901389 is also repeated in renderButtonPreview's traceEventStart. Both
     * values must change together.
     */
    val buttonPreviewLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        -1851901389,
        false,
        renderButtonPreview()
    ) as (Composer, Int) -> Unit

    class renderButtonLabel : (RowScope, Composer, Int) -> Unit {
        override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
            // This lambda takes a RowScope, so it tests mask 17 (bits 0 and 4). It skips only when
            // bit 4 is set, bit 0 is clear, and the composer is skipping.
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    872608563,
                    changed,
                    -1,
                    "pl.wp.qualano.viper.chat.input.ComposableSingletons\$SetNicknameButtonKt.lambda-1.<anonymous> (SetNicknameButton.kt:25)"
                )
            }
            styledText(
                value = stringResource(R.string.chat_set_nickname_button_text),
                fontSize = TextUnit(14.0f, TextUnitType.Sp),
                maxLines = 1,
                style = QualanoTheme.typography.labelLarge
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    class renderButtonPreview : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // Without a RowScope, the preview uses the two-bit check: it skips only when bits 0–1
            // equal 2 and the composer is skipping.
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    -1851901389,
                    changed,
                    -1,
                    "pl.wp.qualano.viper.chat.input.ComposableSingletons\$SetNicknameButtonKt.lambda-2.<anonymous> (SetNicknameButton.kt:38)"
                )
            }
            SetNicknameButton()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
