/*
 * Back stack entry composable with an empty body; the entry stays unused.
 */
package pl.wp.qualano.languagepreferences.internal.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val BackStackEntryContent8: @Composable (NavBackStackEntry) -> Unit = {
}
