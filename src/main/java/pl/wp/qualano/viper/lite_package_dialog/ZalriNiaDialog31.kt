/*
 * Stores a composable content lambda at construction and, each time it is invoked with a card's
 * ColumnScope, emits that content inside a Box padded 16dp at both sides, 28dp on top and 18dp at
 * the bottom.
 */
package pl.wp.qualano.viper.lite_package_dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ZalriNiaDialog31(
    private val content: @Composable () -> Unit,
) {
    // Card body: the dialog content inside a padded box
    @Composable
    operator fun invoke(
        cardScope: ColumnScope,
    ) {
        Box(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 28.dp,
                    end = 16.dp,
                    bottom = 18.dp
                )
        ) {
            // Everything the content emits is inset by the Box padding set above.
            content()
        }
    }
}
