/*
 * Inflates the library container layout through view binding and places it in the Compose tree,
 * with the caller's modifier and no update step.
 */
package pl.wp.qualano.superapp.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import pl.wp.qualano.databinding.FragmentLibraryInContainerBinding

@Composable
fun LibraryBinding(
    modifier: Modifier = Modifier
) {
    AndroidViewBinding(
        factory = FragmentLibraryInContainerBinding::inflate,
        modifier = modifier
    )
}
