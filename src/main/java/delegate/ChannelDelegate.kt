/*
 * Claims ChannelItem rows of a mixed list and shows them in channel view holders that share the
 * two click subjects.
 */
package delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.channel.list.ChannelItem
import app.list.ListItem
import channel.list.adapter.ChannelState
import channel.list.adapter.ChannelViewHolder
import delegates.BaseItemDelegate
import io.reactivex.subjects.Subject
import pl.wp.qualano.data.entity.Channel

/**
 * Channel rows: a bind pushes the item's state into the holder's composable.
 */
class ChannelDelegate(
    private val channelClicks: Subject<Channel>,
    private val epgClicks: Subject<Channel>
) : BaseItemDelegate<List<ListItem>>() {

    override fun isForViewType(items: List<ListItem>, position: Int): Boolean = items[position] is ChannelItem

    /**
     * Every new holder gets the same two subjects, so clicks from any row reach one stream per
     * kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ChannelViewHolder(parent.context, channelClicks, epgClicks)

    override fun onBindViewHolder(
        items: List<ListItem>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Each bind replaces the holder's state with a fresh ChannelState built from the item and
        // ignores payloads, so the whole row is rebound every time.
        val item = items[position] as ChannelItem
        (viewHolder as ChannelViewHolder).state.value =
            ChannelState(item.channel, item.epg, item.isCurrentlyPlayed, item.isEpgDisplayed)
    }
}
