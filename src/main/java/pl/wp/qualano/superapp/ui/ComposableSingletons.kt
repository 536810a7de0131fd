/*
 * Keeps two composable lambdas as shared values; each takes a Modifier and passes it to
 * LibraryBinding or SearchBinding.
 */
package pl.wp.qualano.superapp.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletons {
    val libraryBindingComposable: @Composable (Modifier) -> Unit = { modifier: Modifier ->
        LibraryBinding(modifier = modifier)
    }

    val searchBindingComposable: @Composable (Modifier) -> Unit = { modifier: Modifier ->
        SearchBinding(modifier = modifier)
    }
}
