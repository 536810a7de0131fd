package app.rennoro

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Holds the QR screen's content as one composable lambda, so every composition reuses the same
 * instance.
 */
internal object RennoRoComposables {
    /**
     * The key passed here must match the one given to traceEventStart below, so trace events line
     * up with this lambda.
     */
    val rennoRoLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -533501495, false, RennoRoLambda) as Function2<Composer, Int, Unit>

    internal object RennoRoLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int): Unit = render(composer, changed)

        fun render(composer: Composer, changed: Int) {
            // The lambda is skipped only when the low bits of changed are 0b10 (nothing changed)
            // and the composer allows skipping; any other value re-renders.
            if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(-533501495, changed, -1, "pl.wp.qualano.viper.chat.qr.ComposableSingletons\$RennoRoFragmentKt.lambda-1.<anonymous> (RennoRoFragment.kt:15)")
                }
                BoundRennoRoView(null, composer, 0, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping must still close the group, or the composer's group structure would no
                // longer match.
                composer.skipToGroupEnd()
            }
        }
    }
}
