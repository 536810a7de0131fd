package pl.wp.qualano.viper.channel_list.view

import androidx.compose.runtime.Composable
import pl.wp.qualano.ui.theme.QualanoTheme

/**
 * Composable lambdas used by the [ChannelListFragment].
 */
object ComposableSingletonsChannelListFragmentKt {
    val coverContent: @Composable () -> Unit = {
        NoFavoriteChannelsCover()
    }

    /**
     * Wraps the cover in QualanoTheme so that AppColors and MaterialTheme typography resolve
     * inside it.
     */
    val themedCoverContent: @Composable () -> Unit = {
        QualanoTheme(coverContent)
    }
}
