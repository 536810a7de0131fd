/*
 * Shows search results and recent searches in one list, with each row type drawn by a delegate
 * registered under its own id. The delegates push clicks, deletes and actions into subjects owned
 * here, and callers subscribe to them through the getters. A row is tied to an EpgItem when the
 * row id equals that item's hash code; lookup, expand toggling and collapsing all rely on this.
 * List changes go through the async differ, while expand state is changed in place and announced
 * by position.
 */
package app.search.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import app.core.ClassIdRegistry
import app.core.findFirstWithIndex
import app.epg3.EpgItem
import app.image.ImageLoader
import app.list.ExpandableListItem
import app.list.ListItem
import app.model.RecentSearch
import app.search.adapter2.SearchChannelAdapter
import app.search.adapter2.SearchProgramAdapter
import app.list.item.ClearRecentSearchesItem
import app.list.item.RecentSearchItem
import app.list.item.RecentSearchesHeaderItem
import io.reactivex.subjects.PublishSubject
import recent.search.ClearRecentSearchesDelegate
import recent.search.RecentSearchDelegate
import recent.search.RecentSearchTitleDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class SearchResultsAdapter(
    differConfig: AsyncDifferConfig<ListItem>,
    delegatesManager: AdapterDelegatesManager<List<ListItem>>,
    private val imageLoader: ImageLoader
) : AsyncListDifferDelegationAdapter<ListItem>(differConfig, delegatesManager) {

    /**
     * The channel and program delegates share this subject, so a click on either kind of row
     * arrives on this one stream. The two subjects below are shared the same way.
     */
    private val searchClicks = PublishSubject.create<EpgItem>()
    private val searchDeletes = PublishSubject.create<EpgItem>()
    private val searchHistoryClicks = PublishSubject.create<EpgItem>()
    /**
     * The recent-search row delegate feeds this subject and the next one. Each event carries the
     * RecentSearch that the action was taken on.
     */
    private val firstActionEvents = PublishSubject.create<RecentSearch>()
    private val secondActionEvents = PublishSubject.create<RecentSearch>()
    /**
     * Only the clear-all row delegate emits here, and it emits Unit, so an event carries no data.
     */
    private val closeEvents = PublishSubject.create<Unit>()

    /**
     * Registering in init gives every row type a delegate before any list is set.
     */
    init {
        delegatesManager.run {
            addDelegate(
                ClassIdRegistry.classIdEighth,
                SearchChannelAdapter(
                    imageLoader,
                    searchClicks,
                    searchDeletes,
                    searchHistoryClicks
                )
            )
            addDelegate(
                ClassIdRegistry.classIdNinth,
                SearchProgramAdapter(
                    imageLoader,
                    searchClicks,
                    searchDeletes,
                    searchHistoryClicks
                )
            )
            addDelegate(
                ClassIdRegistry.classIdEleventh,
                RecentSearchTitleDelegate()
            )
            addDelegate(
                ClassIdRegistry.classIdTenth,
                RecentSearchDelegate(imageLoader, firstActionEvents, secondActionEvents)
            )
            addDelegate(
                ClassIdRegistry.classIdTwelfth,
                ClearRecentSearchesDelegate(closeEvents)
            )
        }
    }

    fun getCloseEvents() = closeEvents

    /**
     * Checks rows from the start and returns the first row whose id equals the hash code of
     * searchResult, paired with its position, or null when no row matches.
     */
    fun findItemPosition(searchResult: EpgItem): Pair<ListItem, Int>? {
        return items.findFirstWithIndex {
            matchesSearchResult(searchResult, it)
        }
    }

    fun getSearchClicks() = searchClicks

    fun getFirstActionEvents() = firstActionEvents

    fun getSecondActionEvents() = secondActionEvents

    fun getSearchHistoryClicks() = searchHistoryClicks

    fun getSearchDeletes() = searchDeletes

    /**
     * The item is taken out of the current list; with the last one go the header and the clear row.
     */
    fun addRecentSearchItem(recentSearchItem: RecentSearchItem) {
        // Kotlin's minus drops only the first element equal to recentSearchItem. If no element is
        // equal, the rows stay as they were.
        val newList = items - recentSearchItem
        // Example: with a header, two recent rows and the clear row, removing one recent row
        // leaves the other, so the header and clear row stay. Removing the last recent row drops
        // both of them.
        if (newList.any { it is RecentSearchItem }) {
            // Assigning items hands the new list to the async differ, which works out the row
            // changes.
            items = newList
        } else {
            items = newList.filterNot { it is ClearRecentSearchesItem || it is RecentSearchesHeaderItem }
        }
    }

    /**
     * Flips the matched row's expanded flag in place and redraws that row only. It returns the
     * row's position, or -1 when no row matches.
     */
    fun toggleItemExpanded(searchResult: EpgItem): Int {
        return findItemPosition(searchResult)?.let { (currentItem, position) ->
            (currentItem as? ExpandableListItem)?.isExpanded = !(currentItem as ExpandableListItem).isExpanded
            // No new list is submitted here, so the row is redrawn by its position instead of
            // through the differ.
            notifyItemChanged(position)
            position
        } ?: -1
    }

    /**
     * Goes through every row except the one matching searchResult and folds any row that is
     * expanded. Only rows whose flag changed are notified, and the matched row keeps its state.
     */
    fun collapseOtherItems(searchResult: EpgItem) {
        items.forEachIndexed { position, item ->
            if (matchesSearchResult(searchResult, item).not()) {
                val expandableItem = item as ExpandableListItem
                if (expandableItem.isExpanded) {
                    expandableItem.isExpanded = false
                    notifyItemChanged(position)
                }
            }
        }
    }

    private companion object {
        /**
         * A row built elsewhere must use the EpgItem's hash code as its id, or lookups will never
         * find it.
         */
        fun matchesSearchResult(searchResult: EpgItem, it: ListItem) =
            it.id == searchResult.hashCode()
    }
}
