/*
 * Shows search results, recent searches, a loading row and a "more" row in one list whose updates
 * are diffed asynchronously by the base adapter. Each row kind is drawn by a delegate registered
 * at construction, and the delegates push taps into PublishSubjects that callers get through the
 * getters and subscribe to. Rows are matched to a SearchResult by comparing the row id with the
 * result's hashCode. The expand toggle and the collapse routine both rely on that match, change
 * the expanded flag in place and notify the affected positions themselves.
 */
package pl.wp.qualano.viper.search.adapter

import androidx.recyclerview.widget.AsyncDifferConfig

import entity.RecentSearch

import image.ImageLoader

import io.reactivex.subjects.PublishSubject

import results.SearchResult

import listitems.ExpandableListItem
import app.list.ListItem

import searchitems.RecentSearchItem
import searchitems.RecentSearchesFooter
import searchitems.RecentSearchesHeader

import delegates.LoadingDelegate
import delegates.MoreDelegate
import delegates.RecentSearchDelegate

import resultdelegates.SearchResultDelegate
import resultdelegates.SearchResultExpandableDelegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import helpers.ListItemViewTypes
import helpers.firstWithIndex

class SearchListAdapter(
    differConfig: AsyncDifferConfig<ListItem>,
    delegatesManager: AdapterDelegatesManager<List<ListItem>>,
    private val imageLoader: ImageLoader,
) : AsyncListDifferDelegationAdapter<ListItem>(differConfig, delegatesManager) {

    /**
     * Both search result delegates emit into these same three subjects, so a tap is reported the
     * same way whether or not the row is expandable.
     */
    private val searchResultClicks = PublishSubject.create<SearchResult>()
    private val searchResultLongClicks = PublishSubject.create<SearchResult>()
    private val searchResultShareClicks = PublishSubject.create<SearchResult>()
    private val recentSearchClicks = PublishSubject.create<RecentSearch>()
    private val recentSearchRemoveClicks = PublishSubject.create<RecentSearch>()
    private val moreClicks = PublishSubject.create<Unit>()

    /**
     * Each delegate is registered under an explicit view type id from ListItemViewTypes, on the
     * same manager the base adapter was given, so rows of those types render through them.
     */
    init {
        delegatesManager.addDelegate(
            ListItemViewTypes.searchResultType(),
            SearchResultDelegate(imageLoader, searchResultClicks, searchResultLongClicks, searchResultShareClicks)
        )
        delegatesManager.addDelegate(
            ListItemViewTypes.searchResultWithActionsType(),
            SearchResultExpandableDelegate(imageLoader, searchResultClicks, searchResultLongClicks, searchResultShareClicks)
        )
        delegatesManager.addDelegate(ListItemViewTypes.loadingType(), LoadingDelegate())
        delegatesManager.addDelegate(ListItemViewTypes.recentSearchType(), RecentSearchDelegate(imageLoader, recentSearchClicks, recentSearchRemoveClicks))
        delegatesManager.addDelegate(ListItemViewTypes.moreType(), MoreDelegate(moreClicks))
    }

    /**
     * The subjects themselves are returned, not read-only observables, so a subscriber receives
     * every tap emitted after it subscribes and none from before.
     */
    fun getSearchResultClicks(): PublishSubject<SearchResult> = searchResultClicks

    fun getRecentSearchClicks(): PublishSubject<RecentSearch> = recentSearchClicks

    fun getRecentSearchRemoveClicks(): PublishSubject<RecentSearch> = recentSearchRemoveClicks

    fun getSearchResultShareClicks(): PublishSubject<SearchResult> = searchResultShareClicks

    fun getSearchResultLongClicks(): PublishSubject<SearchResult> = searchResultLongClicks

    fun getMoreClicks(): PublishSubject<Unit> = moreClicks

    /**
     * Scans the current items in order and returns the first row whose id equals the result's
     * hashCode, paired with its position, or null when no row matches.
     */
    fun getListItemWithIndex(searchResult: SearchResult): Pair<ListItem, Int>? {
        return items.firstWithIndex { listItem -> listItem.id == searchResult.hashCode() }
    }

    /**
     * Appends the [recentSearchItem] to the list.
     * If the list holds no recent search items, the header and footer items are removed.
     */
    fun updateRecentSearches(recentSearchItem: RecentSearchItem) {
        // A new list is built instead of changing items in place, because the differ compares the
        // assigned list against the current one; the new item always goes at the end.
        val recentSearches: MutableList<ListItem> = items.plus(recentSearchItem).toMutableList()

        if (recentSearches.none { it is RecentSearchItem }) {
            recentSearches.removeAll { it is RecentSearchesHeader || it is RecentSearchesFooter }
        }

        // Assigning items hands the list to the async differ, which computes and dispatches the
        // row changes.
        items = recentSearches
    }

    /**
     * Toggles the expand flag of the item matching [searchResult] and notifies its change.
     *
     * @return adapter position of the item, or -1 if it is not in the list.
     */
    fun toggleExpandedItem(searchResult: SearchResult): Int {
        // The flag is flipped on the existing object, so the differ would see no difference;
        // notifyItemChanged at the found index is what makes the row rebind. For example, a
        // collapsed expandable row at position 3 becomes expanded and 3 is returned, while an
        // absent result returns -1 and nothing is notified.
        val listItemWithIndex = getListItemWithIndex(searchResult)
        listItemWithIndex?.let { (item, index) ->
            (item as? ExpandableListItem)?.let { it.isExpanded = !it.isExpanded }
            notifyItemChanged(index)
        }
        return listItemWithIndex?.second ?: -1
    }

    /**
     * Collapses all expandable items, except given one
     */
    fun collapseExpandedExcept(searchResult: SearchResult) {
        // Every item other than the given one is checked against ExpandableListItem; loading,
        // header, recent search and other non-expandable rows are skipped.
        items.forEachIndexed { index, listItem ->
            if (listItem.id != searchResult.hashCode()) {
                val expandableItem = listItem as? ExpandableListItem
                // Only rows that are currently expanded are changed and notified, so calling this
                // when nothing is open triggers no rebinds.
                if (expandableItem != null && expandableItem.isExpanded) {
                    expandableItem.isExpanded = false
                    notifyItemChanged(index)
                }
            }
        }
    }
}
