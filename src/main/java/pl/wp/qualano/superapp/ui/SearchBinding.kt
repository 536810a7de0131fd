/*
 * Embeds the search container layout in Compose by inflating its view binding through
 * AndroidViewBinding with the caller's modifier.
 */
package pl.wp.qualano.superapp.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import pl.wp.qualano.databinding.FragmentSearchInContainerBinding

@Composable
internal fun SearchBinding(
    modifier: Modifier = Modifier
) {
    // Remembered so recompositions reuse the same inflate reference.
    val factory = remember { FragmentSearchInContainerBinding::inflate }
    AndroidViewBinding(
        /* factory = */ factory,
        /* modifier = */ modifier,
    )
}
