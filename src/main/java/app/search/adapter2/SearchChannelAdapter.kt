package app.search.adapter2

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.epg3.EpgItem

import app.core.ClassIdRegistry
import core.inflateLayout

import app.image.ImageLoader

import io.reactivex.subjects.c_2

import searchholder.SearchChannelViewHolder

import searchitem.SearchChannelItem

import app.list.ListItem

import pl.qualano.R

import sb.b_2

/**
 * Every holder it creates shares the one image loader and the three click subjects passed in here.
 */
class SearchChannelAdapter(
    private val imageLoader: ImageLoader,
    private val playChannelClicks: c_2<EpgItem>,
    private val showEpgClicks: c_2<EpgItem>,
    private val searchResultClicks: c_2<EpgItem>
) : b_2<SearchChannelItem, ListItem, SearchChannelViewHolder>() {

    /**
     * Claims only list items whose type is ClassIdRegistry.classIdEighth; the other arguments are
     * not consulted.
     */
    override fun h(item: ListItem, items: MutableList<ListItem>, position: Int): Boolean = item.type == ClassIdRegistry.classIdEighth

    override fun c(parent: ViewGroup): SearchChannelViewHolder =
            SearchChannelViewHolder(parent.inflateLayout(R.layout.viewholder_search_channel), imageLoader, playChannelClicks, showEpgClicks, searchResultClicks)

    override fun j(item: SearchChannelItem, holder: SearchChannelViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * The cast holds because this adapter only creates SearchChannelViewHolder instances.
     */
    override fun e(holder: RecyclerView.c0_2) {
        (holder as SearchChannelViewHolder).onRecycled()
        // The holder's own onRecycled runs before the base recycle handling.
        super.e(holder)
    }
}
