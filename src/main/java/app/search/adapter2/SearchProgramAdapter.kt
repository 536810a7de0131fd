/*
 * Shows search results whose list item type matches a different registry id as program rows,
 * following the same pattern as the channel delegate. Each holder gets the program row layout plus
 * the shared image loader and play, EPG and result click subjects. Bind passes the whole item, and
 * rebind resets the holder before the base recycle step.
 */
package app.search.adapter2

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.epg3.EpgItem

import app.core.ClassIdRegistry
import app.core.inflateLayout

import app.image.ImageLoader

import io.reactivex.subjects.Subject

import epg.channel.SearchProgramViewHolder

import search.SearchProgramItem

import app.list.ListItem

import pl.qualano.R

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SearchProgramAdapter(
    private val imageLoader: ImageLoader,
    private val playChannelClicks: Subject<EpgItem>,
    private val showEpgClicks: Subject<EpgItem>,
    private val searchResultClicks: Subject<EpgItem>
) : AbsListItemAdapterDelegate<SearchProgramItem, ListItem, SearchProgramViewHolder>() {

    override fun isForViewType(item: ListItem, items: MutableList<ListItem>, position: Int): Boolean = item.type == ClassIdRegistry.classIdNinth

    override fun onCreateViewHolder(parent: ViewGroup): SearchProgramViewHolder =
            SearchProgramViewHolder(parent.inflateLayout(R.layout.viewholder_search_program), imageLoader, playChannelClicks, showEpgClicks, searchResultClicks)

    override fun onBindViewHolder(item: SearchProgramItem, holder: SearchProgramViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * The cast relies on recycle calls reaching this delegate only for holders it created, which
     * onCreateViewHolder always builds as SearchProgramViewHolder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as SearchProgramViewHolder).rebind()
        // The holder's own rebind runs before the base recycle handling.
        super.onViewRecycled(holder)
    }
}
