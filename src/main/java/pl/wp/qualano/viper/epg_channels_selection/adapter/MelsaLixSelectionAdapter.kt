/*
 * Feeds a RecyclerView with channel items and filters them by a text query. setItems stores the
 * full list in allItems, whose setter at once shows it unfiltered. filter() pushes a query into
 * filterSubject, whose chain filters allItems off the main thread and passes the result to
 * updateItems on the main thread. Views are built and bound by AdapterDelegatesManager, whose item
 * delegate shares channelItemsSubject, which callers get from getChannelItemsSubject.
 * getSelectedChannels reads allItems, so a selected channel hidden by the current filter is still
 * returned.
 */
package pl.wp.qualano.viper.epg_channels_selection.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.TextUtils
import pl.wp.qualano.util.image.ImageLoader
import pl.wp.qualano.util.queryObservable
import pl.wp.qualano.util.subscribeBy
import pl.wp.qualano.viper._base.view.adapter.delegate.item.ListItem
import pl.wp.qualano.viper.epg_channels_selection.adapter.delegate.EpgSelectionChannelItemDelegate
import pl.wp.qualano.viper.epg_channels_selection.adapter.item.EpgSelectionChannelItem
import pl.wp.qualano.viper.epg_channels_selection.adapter.item.EpgSelectionChannelItemFactory

class MelsaLixSelectionAdapter(private val imageLoader: ImageLoader) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val channelItemsSubject = PublishSubject.create<EpgSelectionChannelItem>()
    private val delegatesManager = AdapterDelegatesManager<List<ListItem>>().apply {
        addDelegate(
                EpgSelectionChannelItemFactory.create(),
                EpgSelectionChannelItemDelegate(imageLoader, channelItemsSubject)
        )
    }
    /**
     * Assigning the full list also replaces what is displayed, so any active query is not applied
     * to the new items.
     */
    private var allItems = emptyList<ListItem>()
        set(value) {
            field = value
            updateItems(value)
        }

    private var displayedItems = emptyList<ListItem>()

    private val filterSubject: PublishSubject<String> = PublishSubject.create()

    init {
        // switchMap drops a pending result when a newer query arrives, so a slow filter for an old
        // query cannot overwrite the list for the current one; the filter reads allItems when it
        // runs, not when the query was sent.
        filterSubject
                .switchMap { query ->
                    query.queryObservable()
                            .observeOn(io.reactivex.j0.a.a())
                            .map { filterItems(allItems, it) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = ::updateItems,
                        onError = {
                            ErrorHandler.handle(it, context = DIProvider.instance.applicationContext)
                        }
                )
    }

    private fun filterItems(
            items: List<ListItem>,
            filter: String
    ): List<ListItem> =
            if (filter.isBlank()) {
                items
            } else {
                items.filter {
                    // Every item is cast to EpgSelectionChannelItem; any other ListItem in the
                    // list throws ClassCastException here.
                    val normalizedSearchCriteria = normalizeText((it as EpgSelectionChannelItem).channel.name)
                    val normalizedFilter = normalizeText(filter)
                    // Both sides go through normalizeText and the match ignores case, so the query
                    // "tv" matches a channel named "TVN".
                    normalizedSearchCriteria.contains(normalizedFilter, true)
                }
            }

    private fun normalizeText(text: String) = TextUtils.removeDiacritics(TextUtils.normalize(text))

    fun filter(query: String) {
        filterSubject.onNext(query)
    }

    /**
     * Uses allItems rather than displayedItems, so the result does not depend on the filter.
     */
    fun getSelectedChannels(): List<EpgChannel> = allItems
            .filter { (it as EpgSelectionChannelItem).isSelected }
            .map { (it as EpgSelectionChannelItem).channel }

    fun getChannelItemsSubject() = channelItemsSubject

    override fun getItemCount(): Int = displayedItems.size

    /**
     * Positions index displayedItems, the same list getItemCount and onBindViewHolder use, so all
     * three must agree.
     */
    override fun getItemViewType(position: Int): Int = delegatesManager.getItemViewType(displayedItems, position)

    fun updateItems(value: List<ListItem>) {
        displayedItems = value
        // The whole list is redrawn on every update.
        notifyDataSetChanged()
    }

    fun setItems(value: List<ListItem>) {
        allItems = value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            delegatesManager.onBindViewHolder(displayedItems, position, holder)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            delegatesManager.onCreateViewHolder(parent, viewType)

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) =
            delegatesManager.onFailedToRecycleView(holder)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) =
            delegatesManager.onViewRecycled(holder)
}
