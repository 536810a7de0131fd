package app.networkerror

import androidx.compose.foundation.layout.v2_2
import androidx.compose.material3.TextKt
import androidx.compose.material3.v_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.x_2
import pl.wp.qualano.superapp.StringIds

/**
 * Holds lambdas created once so every composition of the card reuses the same instance instead of
 * allocating a new one.
 */
object NetworkErrorCardSingletons {
    // Content of the refresh button: the "refresh" label.
    var refreshButtonContent: Function3<v2_2, n_2, Int, Unit> = p0.f_2.c(
        637055155,
        false
    ) { _: v2_2, composer: n_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.b()) {
            // Nothing the content reads has changed and the composer allows skipping, so the label
            // is not re-emitted.
            composer.l()
        } else {
            // Tracing hooks run only while composition tracing is on; the begin here must pair
            // with the end after the text.
            if (x_2.P()) {
                x_2.Y(
                    637055155,
                    changed,
                    -1,
                    "pl.wp.qualano.superapp.component.ComposableSingletons\$NetworkErrorCardKt.lambda-1.<anonymous> (NetworkErrorCard.kt:76)"
                )
            }
            // The final mask 65534 marks every argument but the first as defaulted, so only the
            // label text and the theme style are supplied.
            TextKt.b(
                f1.f_2.b(
                    StringIds.refresh,
                    composer,
                    0
                ),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                v_2.a.c(composer, v_2.b).j(),
                composer,
                0,
                0,
                65534
            )
            if (x_2.P()) {
                x_2.X()
            }
        }
    } as Function3<v2_2, n_2, Int, Unit>
}
