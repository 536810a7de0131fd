/*
 * Shows search results whose list item type matches one registry id as channel rows, as one
 * delegate of a RecyclerView adapter built from adapter delegates. Every holder it creates gets
 * the same image loader and the same three click subjects, so clicks from any channel row reach
 * the same subscribers. Binding hands over the whole item, and recycling resets the holder through
 * rebind.
 */
package app.search.adapter2

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.epg3.EpgItem

import app.core.ClassIdRegistry
import app.core.inflateLayout

import app.image.ImageLoader

import io.reactivex.subjects.Subject

import epg.channel.SearchChannelViewHolder

import search.SearchChannelItem

import app.list.ListItem

import pl.qualano.R

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SearchChannelAdapter(
    private val imageLoader: ImageLoader,
    private val playChannelClicks: Subject<EpgItem>,
    private val showEpgClicks: Subject<EpgItem>,
    private val searchResultClicks: Subject<EpgItem>
) : AbsListItemAdapterDelegate<SearchChannelItem, ListItem, SearchChannelViewHolder>() {

    override fun isForViewType(item: ListItem, items: MutableList<ListItem>, position: Int): Boolean = item.type == ClassIdRegistry.classIdEighth

    override fun onCreateViewHolder(parent: ViewGroup): SearchChannelViewHolder =
            SearchChannelViewHolder(parent.inflateLayout(R.layout.viewholder_search_channel), imageLoader, playChannelClicks, showEpgClicks, searchResultClicks)

    /**
     * The payloads list is never read, so a change notified with a payload still runs a full bind
     * of the item.
     */
    override fun onBindViewHolder(item: SearchChannelItem, holder: SearchChannelViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as SearchChannelViewHolder).rebind()
        // The holder's own rebind runs before the base recycle handling.
        super.onViewRecycled(holder)
    }
}
