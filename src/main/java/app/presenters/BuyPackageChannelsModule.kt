/*
 * Dagger module that builds the buy-package channel adapter. It supplies a list differ driven by
 * ItemDiffCallback, a new SubjectHolder of item lists, the injected delegate, and a collapsed cell
 * count read from an integer resource.
 */
package app.presenters

import android.content.Context
import androidx.recyclerview.widget.AsyncDifferConfig
import buypackage.adapter.BuyPackageChannelAdapter
import dagger.Module
import dagger.Provides
import list.diff.ItemDiffCallback
import app.list.ListItem
import pl.qualano.R
import sb.SubjectHolder
import w00.BuyPackageChannelAdapterDelegate

@Module
class BuyPackageChannelsModule {

    /**
     * No scope annotation, so each injection gets a new adapter with its own SubjectHolder.
     */
    @Provides
    fun createBuyPackageChannelsAdapter(
        buyPackageChannelAdapterDelegate: BuyPackageChannelAdapterDelegate,
        @ApplicationContext appContext: Context
    ): BuyPackageChannelAdapter {
        val config: AsyncDifferConfig<ListItem> =
            AsyncDifferConfig.Builder(ItemDiffCallback()).build()
        val subjectHolder = SubjectHolder<List<ListItem>>()
        // The number of cells shown before expanding comes from resources, so resource qualifiers
        // can change it per configuration.
        val cellsCountNotExpanded: Int = appContext.resources
            .getInteger(R.integer.buy_package_channels_cells_count_not_expanded)
        return BuyPackageChannelAdapter(config, subjectHolder, buyPackageChannelAdapterDelegate, cellsCountNotExpanded)
    }
}
