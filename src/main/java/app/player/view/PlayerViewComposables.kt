/*
 * Holds two composable lambda singletons: one draws StreamAlreadyMelriNex, the other draws that
 * same lambda inside AppTheme.ApplyTheme. Each render runs its body only when its inputs changed
 * or the composer is not skipping, and it brackets the body with trace events while tracing is
 * active. The numeric key given to each composableLambdaInstance is the same key that its render
 * passes to traceEventStart.
 */
package app.player.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.theme.AppTheme
import melrinex.StreamAlreadyMelriNex

internal object PlayerViewComposables {
    val playerContentLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
            797843028, false, PlayerContentLambda) as Function2<Composer, Int, Unit>
    val themedPlayerContentLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -1990837493, false, ThemedPlayerContentLambda) as Function2<Composer, Int, Unit>

    internal object PlayerContentLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit = render(composer, changed)

        fun render(composer: Composer, changed: Int) {
            // The low two bits of changed equal 0b10 when the caller marks the inputs as
            // unchanged. For example, changed = 6 gives 6 and 3 = 2, so the body is skipped if the
            // composer is skipping, while changed = 0 always runs it.
            if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(797843028, changed, -1, "pl.wp.qualano.viper.player.view.util.delegate.ComposableSingletons\$PlayerViewDelegateImplKt.lambda-1.<anonymous> (PlayerViewDelegateImpl.kt:308)")
                }
                StreamAlreadyMelriNex(null, composer, 0, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping keeps the content emitted by the previous composition of this group
                // instead of rebuilding it.
                composer.skipToGroupEnd()
            }
        }
    }

    /**
     * Same skip and trace structure as PlayerContentLambda, but its body wraps playerContentLambda
     * in the app theme.
     */
    internal object ThemedPlayerContentLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit = render(composer, changed)

        fun render(composer: Composer, changed: Int) {
            if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(-1990837493, changed, -1, "pl.wp.qualano.viper.player.view.util.delegate.ComposableSingletons\$PlayerViewDelegateImplKt.lambda-2.<anonymous> (PlayerViewDelegateImpl.kt:307)")
                }
                AppTheme.ApplyTheme(playerContentLambda, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
