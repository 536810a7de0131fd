/*
 * Holds two composable lambdas that are each built once through f_2.c and then reused.
 * buttonContent draws a single TextKt.b call whose text comes from getButtonText(). previewContent
 * calls InaccessibleChannelCover with two empty callbacks, which are stored in the composer on the
 * first run and read back on later runs. Each lambda takes a changed bitmask and either takes the
 * early branch or runs its body between the x_2.P checks.
 */
package bravibex

import androidx.compose.foundation.layout.v2_2
import androidx.compose.material3.TextKt
import androidx.compose.material3.v_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.graphics.x1_2
import androidx.compose.ui.text.font.a0_2
import p0.f_2

/**
 * The suppression covers the cast of each f_2.c result and of the values read back from
 * composer.N().
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons {
    /**
     * The numeric key here is the same literal passed to x_2.Y below, and the body never reads
     * rowScope.
     */
    val buttonContent: (v2_2, n_2, Int) -> Unit = f_2.c(
        22625412,
        false
    ) { rowScope: v2_2, composer: n_2, changed: Int ->
        // Skips recomposition when nothing has changed.
        if ((changed and 0x11) == 16 && composer.b()) {
            // The mask test needs bit 0x10 set and bit 0x01 clear: changed = 0x10 gives 16 and can
            // reach this line, while 0x11 gives 17 and always runs the body.
            composer.l()
        } else {
            if (x_2.P()) {
                x_2.Y(
                    22625412,
                    changed,
                    -1,
                    "pl.wp.qualano.viper.player.view.inaccessible_channel_cover.ComposableSingletons\$InaccessibleChannelCoverKt.lambda-1.<anonymous> (InaccessibleChannelCover.kt:99)"
                )
            }
            // getButtonText() is evaluated every time this body runs, so the label shows whatever
            // it returns at that moment.
            TextKt.b(
                getButtonText(),
                null,
                x1_2.b.g(),
                0L,
                null,
                a0_2.e.a(),
                null,
                0L,
                null,
                q1.i_2.h(q1.i_2.b.a()),
                0L,
                0,
                false,
                0,
                0,
                null,
                v_2.a.c(composer, v_2.b).b(),
                composer,
                196992,
                0,
                64986,
            )
            if (x_2.P()) {
                x_2.X()
            }
        }
    } as (v2_2, n_2, Int) -> Unit

    @JvmField
    val previewContent: (n_2, Int) -> Unit = f_2.c(
        1457877076,
        false
    ) { composer: n_2, changed: Int ->
        // Skips recomposition when nothing has changed.
        if ((changed and 3) == 2 && composer.b()) {
            // Only the low two bits are tested here: changed = 2 gives 2 and can reach this line,
            // while changed = 3 gives 3 and always runs the body.
            composer.l()
        } else {
            if (x_2.P()) {
                x_2.Y(
                    1457877076,
                    changed,
                    -1,
                    "pl.wp.qualano.viper.player.view.inaccessible_channel_cover.ComposableSingletons\$InaccessibleChannelCoverKt.lambda-2.<anonymous> (InaccessibleChannelCover.kt:150)"
                )
            }
            // The no-op callbacks are remembered across recompositions.
            composer.s(-411661625)
            var personalized = composer.N()
            // If composer.N() returns the n_2.a.a() sentinel, a new empty lambda is made and
            // passed to composer.G; otherwise the value read back is reused.
            if (personalized == n_2.a.a()) {
                personalized = {}
                composer.G(personalized)
            }
            composer.p()
            // This lookup follows the same pattern as the one above, with its own key passed to
            // composer.s.
            composer.s(-411660473)
            var ignored = composer.N()
            if (ignored == n_2.a.a()) {
                ignored = {}
                composer.G(ignored)
            }
            composer.p()
            InaccessibleChannelCover(
                personalized as () -> Unit,
                ignored as () -> Unit
            )
            if (x_2.P()) {
                x_2.X()
            }
        }
    } as (n_2, Int) -> Unit
}
