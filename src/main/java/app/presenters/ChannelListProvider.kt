package app.presenters

import androidx.recyclerview.widget.AsyncDifferConfig
import channel.list.ChannelListAdapter
import list.diff.ItemDiffCallback
import listing.ListItem
import sb.d_2

class ChannelListProvider {
    /**
     * Each call builds a new adapter with its own diff config and its own subject.
     */
    fun createChannelListPresenter(): ChannelListAdapter {
        val diffCallback = ItemDiffCallback()
        val config = AsyncDifferConfig.Builder<ListItem>(diffCallback).build()
        val subject = d_2<List<ListItem>>()
        return ChannelListAdapter(config, subject)
    }
}
