/*
 * Holds one search-icon composable lambda, built once and returned by a getter so every caller
 * reuses the same instance.
 */
package app.favorites2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.qualano.R

object ChannelsFilterComposables {
    /**
     * The content description is resolved with stringResource during composition.
     */
    private val searchIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = stringResource(R.string.menu_search)
        )
    }

    fun getSearchIconContent(): @Composable () -> Unit = searchIconContent
}
