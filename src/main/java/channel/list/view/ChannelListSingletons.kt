/*
 * Holds the no-favorites cover as reusable composable lambdas: one calls NoFavoriteChannelsCover
 * directly, and the other passes that same lambda into AppTheme.
 */
package channel.list.view

import androidx.compose.runtime.Composable
import app.ui.theme.AppTheme

/**
 * ComposableSingletons for Channel List
 */
internal object ChannelListSingletons {

    val noFavoriteChannelsCover: @Composable () -> Unit = {
        NoFavoriteChannelsCover()
    }

    val themedNoFavoriteChannelsCover: @Composable () -> Unit = {
        AppTheme(noFavoriteChannelsCover)
    }
}
