/*
 * Holds a single composable lambda that renders BoundRennoRoView, created once.
 */
package app.rennoro

import androidx.compose.runtime.Composable

internal object RennoRoComposables {
    val rennoRoLambda: @Composable () -> Unit = { BoundRennoRoView() }
}
