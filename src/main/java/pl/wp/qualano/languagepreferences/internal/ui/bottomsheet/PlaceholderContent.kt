/*
 * Composable accepting any value, even null, which it ignores while drawing nothing.
 */
package pl.wp.qualano.languagepreferences.internal.ui.bottomsheet

import androidx.compose.runtime.Composable

internal val PlaceholderContent: @Composable (Any?) -> Unit = {
}
