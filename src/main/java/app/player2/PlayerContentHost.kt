/*
 * Host with a composable function that takes a composable content lambda.
 */
package app.player2

import androidx.compose.runtime.Composable

interface PlayerContentHost {
    @Composable
    fun ComposeContent(content: @Composable () -> Unit)
}
