/*
 * Holds shared composable lambdas: one draws nothing, and the other three each render one of the
 * dialog variants.
 */
package app.zalrinia.dialog

import androidx.compose.runtime.Composable

object ZalriNiaDialogSingletons {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = { PLZalriNiaDialog() }
    val lambda3: @Composable () -> Unit = { PurpleZalriNiaDialog() }
    val lambda4: @Composable () -> Unit = { PinkZalriNiaDialog() }
}
