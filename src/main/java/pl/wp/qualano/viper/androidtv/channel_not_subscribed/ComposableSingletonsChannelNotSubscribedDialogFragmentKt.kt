/*
 * Holds two lambda values created once on a singleton object. The first reads the
 * atv_channel_not_subscribed_dialog_button string and passes it with a fixed text style to
 * TextKt.b. The second does no work between its paired ComposerKt calls. Both share one shape: a
 * mask test on changed that may branch to composer.H(), otherwise a body bracketed by ComposerKt.V
 * and ComposerKt.U, each guarded by ComposerKt.K().
 */
package pl.wp.qualano.viper.androidtv.channel_not_subscribed

import androidx.compose.foundation.layout.q_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.i_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.text.c0_2
import androidx.compose.ui.text.font.w_2
import pl.wp.qualano.ui.theme.AppFonts
import r0.r_2

object `ComposableSingletons$ChannelNotSubscribedDialogFragmentKt` {
    /**
     * The body runs unless (changed and 81) equals 16 and composer.j() is true. For example,
     * changed = 16 gives 16 and may skip, while changed = 17 gives 17 and always runs the body.
     */
    val lambda1: (q_2, i_2, Int) -> Unit = b_2.c(
        343062837,
        false,
    ) { _: q_2, composer: i_2, changed: Int ->
        if ((changed and 81) == 16 && composer.j()) composer.H()
        else {
            // Uses the same key given to b_2.c above and is closed by the ComposerKt.U call at the
            // end of this branch.
            if (ComposerKt.K()) ComposerKt.V(343062837, changed, -1, "pl.wp.qualano.viper.androidtv.channel_not_subscribed.ComposableSingletons\$ChannelNotSubscribedDialogFragmentKt.lambda-1.<anonymous> (ChannelNotSubscribedDialogFragment.kt:148)")
            val text: String = l0.e_2.a(pl.qualano.R.string.atv_channel_not_subscribed_dialog_button, composer, 0)
            val fontFamily = AppFonts.fontFamily()
            val fontWeight = w_2.e.c()
            // Font size 14 and line height 20 go through the same r0.q_2.d call.
            val fontSize = r0.q_2.d(14)
            val letterSpacing: Long = r0.q_2.a(0.1f, r_2.b.b())
            val lineHeight = r0.q_2.d(20)
            // Only the text, the style and composer are set; every other argument is 0, null or
            // false, with 65534 passed last.
            TextKt.b(
                text,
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
                c0_2(
                    0L,
                    fontSize,
                    fontWeight,
                    null,
                    null,
                    fontFamily,
                    null,
                    letterSpacing,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    null,
                    lineHeight,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    16645977,
                    null
                ),
                composer,
                0,
                0,
                65534
            )
            if (ComposerKt.K()) ComposerKt.U()
        }
    } as (q_2, i_2, Int) -> Unit

    /**
     * Same shape as lambda1 but tests (changed and 11) == 2: changed = 2 may skip, while changed =
     * 3 gives 3 and runs the body.
     */
    val lambda2: (i_2, Int) -> Unit = b_2.c(
        -2062113873,
        false,
    ) { composer: i_2, changed: Int ->
        if ((changed and 11) == 2 && composer.j()) composer.H()
        else {
            if (ComposerKt.K()) ComposerKt.V(-2062113873, changed, -1, "pl.wp.qualano.viper.androidtv.channel_not_subscribed.ComposableSingletons\$ChannelNotSubscribedDialogFragmentKt.lambda-2.<anonymous> (ChannelNotSubscribedDialogFragment.kt:168)")
            // Nothing runs between the opening and closing calls, so this lambda does no work of
            // its own beyond them.
            if (ComposerKt.K()) ComposerKt.U()
        }
    } as (i_2, Int) -> Unit
}
