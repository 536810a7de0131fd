package app.prinezo

import jy.ErrorView
import app.epg3.EpgItem
import app.main.MainView
import app.model.RecentSearch
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable

/**
 * Search screen view: presenter commands go in as methods, user actions come out as observables.
 */
interface SearchView2 : MvpView, ErrorView, MainView {

    fun showLoading()

    fun showProgress()

    fun showEmptyResults()

    fun showSearchResults(searchResults: List<EpgItem>)

    fun hideEmptyState()

    /**
     * Adds one result to those already shown instead of replacing the list.
     */
    fun appendSearchResult(searchResult: EpgItem)

    fun hideSearchResults()

    /**
     * True shows the keyboard, false hides it.
     */
    fun setKeyboardVisible(showKeyboard: Boolean)

    fun keyboardDismissals(): Observable<Unit>

    fun closeSearch()

    fun backClicks(): Observable<Unit>

    fun searchTextChanges(): Observable<CharSequence>

    fun searchSubmits(): Observable<CharSequence>

    /**
     * When submit is true, the text is set and submitted as a search at once.
     */
    fun setSearchText(searchText: CharSequence, submit: Boolean)

    fun recentSearchClicks(): Observable<RecentSearch>

    fun displayRecentSearch(recentSearch: RecentSearch)

    fun showRecentSearches(recentSearches: List<RecentSearch>)

    fun recentSearchSelections(): Observable<RecentSearch>

    fun clearSearchText()

    fun finishSearch()

    /** Supply a submit event on this observable when the user clicks clear history. */
    fun clearHistoryRequests(): Observable<Unit>

    fun showResultDetail(searchResult: EpgItem)

    /**
     * Emits the result the user asked to delete.
     */
    fun resultDeleteRequests(): Observable<EpgItem>

    /** Supply an event to this observable when a search result row is clicked. */
    fun resultClicks(): Observable<EpgItem>

    /** Emits search result after user selection. */
    fun resultSelected(): Observable<EpgItem>

}
