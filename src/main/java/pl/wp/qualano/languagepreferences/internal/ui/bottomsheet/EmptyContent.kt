/*
 * Composable with no parameters and an empty body; it renders nothing.
 */
package pl.wp.qualano.languagepreferences.internal.ui.bottomsheet

import androidx.compose.runtime.Composable

internal val EmptyContent: @Composable () -> Unit = {
}
