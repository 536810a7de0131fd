/*
 * Builds a new ChannelListAdapter on each call, pairing an async differ config driven by
 * ItemDiffCallback with a delegates manager.
 */
package app.presenters

import androidx.recyclerview.widget.AsyncDifferConfig
import channel.list.ChannelListAdapter
import list.diff.ItemDiffCallback
import app.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class ChannelListProvider {
    fun createChannelListPresenter(): ChannelListAdapter {
        val diffCallback = ItemDiffCallback()
        val config = AsyncDifferConfig.Builder<ListItem>(diffCallback).build()
        // No delegates are registered on this manager here, so it reaches the adapter empty.
        val subject = AdapterDelegatesManager<List<ListItem>>()
        return ChannelListAdapter(config, subject)
    }
}
