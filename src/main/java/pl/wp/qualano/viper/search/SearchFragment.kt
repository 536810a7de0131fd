/*
 * Drives the search screen's view. Recent searches and EPG search results share one RecyclerView
 * adapter, and user actions go out as Rx streams that the presenter subscribes to. A collapsing
 * app bar switches between two modes. Expanded, it shows a search button; collapsed, it shows a
 * toolbar SearchView. The offset listener cross-fades the two and applies margins, action-bar
 * state and scroll flags for each state. setupViews wires the list, the app bar and the toolbar,
 * but the SearchView exists only once onCreateOptionsMenu has run, so calls that touch it before
 * then do nothing.
 */
package pl.wp.qualano.viper.search

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.core.castTo
import pl.wp.qualano.util.clicks
import app.core.dpToPixels
import app.core.findViewInFragment
import app.core.getDrawableCompat
import app.core.handleErrorInView
import app.core.hide
import app.core.setBottomMargin
import app.core.setStartMargin
import app.core.show
import app.core.showErrorMessage
import app.epg3.EpgItem
import app.prinezo.DataChangeObserver
import app.prinezo.SearchView2
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import kotlin.math.min
import app.list.ListItem
import logger.event.ScreenStatistic
import app.model.RecentSearch
import app.view2.Presenter
import pl.qualano.R
import pl.wp.qualano.data.event.ScrollEventDirection
import pl.wp.qualano.util.AppBarStateChangeListener
import pl.wp.qualano.util.AppBarStateChangeListener.State
import pl.wp.qualano.viper._base.BaseQualanoFragment
import pl.wp.qualano.viper._base.ScreenLoggable
import app.list.item.ClearRecentSearchesItem
import app.list.item.RecentSearchItem
import app.list.item.RecentSearchesHeaderItem
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import app.events3.toScrollDirection
import app.search.adapter.SearchResultsAdapter
import search.SearchChannelItem
import search.SearchProgramItem
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.jakewharton.rxbinding3.widget.editorActionEvents

class SearchFragment(
    searchPresenter: Presenter<SearchView2>,
    private val adapter: SearchResultsAdapter
) : BaseQualanoFragment<SearchView2>(), SearchView2, ScreenLoggable {

    private var actionBar: ActionBar? = null

    /**
     * Null until bindSearchView runs from the options menu, so every use goes through a safe call.
     */
    private var searchView: SearchView? = null

    private var searchEditText: EditText? = null

    private val presenterProvider: Presenter<SearchView2> = searchPresenter

    private val screenTag = ScreenStatistic("searchTab")

    /**
     * Lazy so that the button lookup waits until the presenter first asks, after the view exists;
     * every later call returns the same Observable.
     */
    private val searchButtonClicksLazy: Lazy<Observable<Unit>> = lazy {
        findViewInFragment<AppCompatButton>(R.id.searchButton)
            .clicks
    }

    /**
     * Emits only from onOptionsItemSelected when the home/up item is tapped.
     */
    private val upClicks: PublishSubject<Unit> = PublishSubject.create<Unit>()

    private val queryTextSubject: PublishSubject<CharSequence> = PublishSubject.create<CharSequence>()

    private val editTextChangesSubject: PublishSubject<CharSequence> = PublishSubject.create<CharSequence>()

    /**
     * Updated on every query change. bindSearchView writes it back into the SearchView, so the
     * typed text survives the menu being recreated.
     */
    private var currentQuery: String = ""

    override val presenter: Presenter<SearchView2>
        get() = presenterProvider

    override val layoutId: Int
        get() = R.layout.fragment_search

    private val linearLayoutManager: LinearLayoutManager
        get() {
            // The `!!` throws if no layout manager is set, so this getter is valid only after
            // setupRecyclerView has assigned one.
            val manager: RecyclerView.LayoutManager = findViewInFragment<RecyclerView>(R.id.recyclerView).layoutManager!!
            return manager.castTo(LinearLayoutManager::class)
        }

    private val appBarListener: AppBarStateChangeListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
            when (state) {
                State.COLLAPSED -> {
                    // Collapsed without the keyboard: hide the search button, drop the 16dp bottom
                    // margin and show the up arrow.
                    collapseToolbar()
                }
                State.COLLAPSED_WITH_KEYBOARD -> {
                    collapseToolbar()

                    searchView?.apply {
                        // Expands the SearchView out of its icon and focuses the field, so typing
                        // can start right away.
                        setIconified(false)
                        requestFocusFromTouch()
                    }
                }
                State.IDLE -> {
                    // Partly open: the plain action bar comes back without an up arrow, and the
                    // search button returns with its 16dp bottom gap.
                    actionBar?.setDisplayHomeAsUpEnabled(false)
                    actionBar?.show()

                    findViewInFragment<AppCompatButton>(R.id.searchButton).show()
                    findViewInFragment<FrameLayout>(R.id.toolbar_layout).setBottomMargin(requireContext().dpToPixels(16))
                }
                State.EXPANDED -> {
                    actionBar?.hide()
                    searchView?.apply {
                        // The query is cleared without submitting, but the change still passes
                        // through the queryTextChanges subscription. That empties currentQuery and
                        // pushes an empty value into searchSubmits.
                        setQuery("", false)
                        clearFocus()
                    }
                    // Removing the scroll flags keeps the expanded bar from being scrolled away by
                    // the list.
                    updateScrollFlags(false)
                }
            }
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffSet: Int) {
            super.onOffsetChanged(appBarLayout, verticalOffSet)
            // Fraction collapsed: with totalScrollRange 200 and offset -50, alpha is 0.25, so the
            // SearchView shows at 0.25 and the button at 0.75. A zero range gives 0 instead of
            // dividing by zero.
            val alpha = if (appBarLayout.totalScrollRange > 0) {
                Math.abs(verticalOffSet.toFloat() / appBarLayout.totalScrollRange)
            } else {
                0f
            }
            searchView?.alpha = min(1f, alpha)
            findViewInFragment<AppCompatButton>(R.id.searchButton).alpha = 1f - min(1f, alpha)
        }

        private fun collapseToolbar() {
            findViewInFragment<AppCompatButton>(R.id.searchButton).hide()
            findViewInFragment<FrameLayout>(R.id.toolbar_layout).setBottomMargin(0)
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun backClicks(): Observable<Unit> {
        return searchButtonClicksLazy.value
    }

    override fun clearHistoryRequests(): PublishSubject<Unit> {
        return upClicks
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewInFragment<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        // Registered here and removed in onDestroy, so the adapter never keeps calling into a
        // destroyed fragment.
        adapter.registerAdapterDataObserver(scrollToTopObserver)

        // Hide the keyboard when the list starts being dragged while the search field has focus
        addDisposable(
            findViewInFragment<RecyclerView>(R.id.recyclerView).scrollStateChanges()
                .filter { it == RecyclerView.SCROLL_STATE_DRAGGING }
                .filter { searchEditText?.isFocused ?: false }
                .subscribeBy(
                    onError = { it.handleErrorInView(this) },
                    onNext = {
                        hideEmptyState()
                        searchEditText?.clearFocus()
                    }
                )
        )
    }

    private fun setupAppBarListener() {
        findViewInFragment<AppBarLayout>(R.id.appBarLayout).apply {
            addOnOffsetChangedListener(appBarListener)
            configureAppBarDrag()
        }
    }

    /**
     * Disables dragging of the CollapsingToolbarLayout on the AppBarLayout.
     */
    private fun configureAppBarDrag() {
        val params: CoordinatorLayout.LayoutParams =
            findViewInFragment<AppBarLayout>(R.id.appBarLayout).layoutParams as CoordinatorLayout.LayoutParams

        // A layout with no behavior gets a default one, so that a drag callback can be attached. A
        // behavior of some other type is left untouched by the safe cast below.
        if (params.behavior == null) {
            params.behavior = AppBarLayout.Behavior()
        }

        (params.behavior as? AppBarLayout.Behavior)?.apply {
            setDragCallback(
                DragDisabledCallback()
            )
        }
    }

    override fun clearSearchText() {
        // Removes only the result rows; recent-search rows stay in the list.
        adapter.items = adapter.items.filterNot { it is SearchChannelItem || it is SearchProgramItem }
    }

    override fun showEmptyResults() {
        searchView?.let {
            val searchPlate = it.findViewById<ViewGroup>(R.id.search_plate)

            // The progress view is inflated into the search plate at index 1 only the first time,
            // and reused after that, so repeated calls never add a second copy.
            if (it.findViewById<View>(R.id.loadingView) == null) {
                val inflater = LayoutInflater.from(it.context)
                val progressView = inflater.inflate(R.layout.search_progress_bar, searchPlate, false)

                searchPlate.addView(progressView, 1)
            } else {
                val loadingView: View = searchPlate.findViewById(R.id.loadingView)
                loadingView.show()
            }
        }
    }

    override fun closeSearch() {
        searchView?.let {
            val searchPlate = it.findViewById<ViewGroup>(R.id.search_plate)
            // Hides the same progress view that showEmptyResults inserted; if it was never
            // inflated, the lookup finds nothing and nothing happens.
            searchPlate?.findViewById<ProgressBar>(R.id.loadingView)?.hide()
        }
    }

    override fun getLogContext(): ScreenStatistic {
        return screenTag
    }

    override fun recentSearchClicks(): Observable<RecentSearch> = adapter.getFirstActionEvents()

    override fun isAtTop(): Boolean {
        // A missing layout manager makes the comparison below null == 0, so the result is false.
        val linearLayoutManager = findViewInFragment<RecyclerView>(R.id.recyclerView).layoutManager
            ?.castTo(LinearLayoutManager::class)
        // True only when the first item is fully visible.
        return linearLayoutManager?.findFirstCompletelyVisibleItemPosition() == 0
    }

    override fun recentSearchSelections(): Observable<RecentSearch> = adapter.getSecondActionEvents()

    override fun scrollEvents(): Observable<ScrollEventDirection> =
        findViewInFragment<RecyclerView>(R.id.recyclerView).scrollEvents()
            .map { it.toScrollDirection() }

    override fun setupViews() {
        // Makes the host call onCreateOptionsMenu, which is where bindSearchView creates the
        // SearchView.
        setHasOptionsMenu(true)

        // Must run first: it assigns the layout manager that linearLayoutManager and
        // scrollListToTop depend on.
        setupRecyclerView()
        setupAppBarListener()
        setupToolbar()
        styleSearchButton()
    }

    override fun keyboardDismissals(): Observable<Unit> {
        return adapter.getCloseEvents()
    }

    override fun setKeyboardVisible(show: Boolean) {
        // Records the keyboard state on the listener before the bar collapses.
        appBarListener.keyboardOpen = show
        // Scroll flags are restored before collapsing, because with flags of 0 the collapsing
        // toolbar has no scroll range to collapse through.
        updateScrollFlags(true)
        findViewInFragment<AppBarLayout>(R.id.appBarLayout).setExpanded(false, true)
    }

    override fun setSearchText(text: CharSequence, submit: Boolean) {
        searchView?.apply {
            setQuery(text, submit)
            // Clearing focus after setting the text keeps the field from taking focus and raising
            // the keyboard.
            clearFocus()
        }
    }

    override fun searchTextChanges(): PublishSubject<CharSequence> {
        return editTextChangesSubject
    }

    override fun showRecentSearches(recentSearches: List<RecentSearch>) {
        // An empty list leaves the adapter unchanged. Otherwise two searches become four rows: the
        // header, the two searches, then the clear item.
        if (recentSearches.isNotEmpty()) {
            val items: MutableList<ListItem> = mutableListOf()

            items.add(0, RecentSearchesHeaderItem)
            items.addAll(recentSearches.map { RecentSearchItem(it) })
            items.add(ClearRecentSearchesItem)
            adapter.items = items
        }
    }

    override fun displayRecentSearch(recentSearch: RecentSearch) {
        adapter.addRecentSearchItem(RecentSearchItem(recentSearch))
    }

    override fun finishSearch() {
        // Removes the header, the recent-search rows and the clear item, keeping any result rows.
        adapter.items = adapter.items.filterNot { it is RecentSearchItem || it is ClearRecentSearchesItem || it is RecentSearchesHeaderItem }
    }

    override fun searchSubmits(): PublishSubject<CharSequence> {
        return queryTextSubject
    }

    override fun showResultDetail(result: EpgItem) {
        adapter.collapseOtherItems(result)
    }

    override fun resultClicks(): Observable<EpgItem> {
        return adapter.getSearchHistoryClicks()
    }

    override fun resultDeleteRequests(): Observable<EpgItem> {
        return adapter.getSearchDeletes()
    }

    override fun resultSelected(): Observable<EpgItem> {
        return adapter.getSearchClicks()
    }

    override fun appendSearchResult(result: EpgItem) {
        // toggleItemExpanded returns the row's index; only the last row is scrolled so that its
        // top lines up with the list top and its expanded content stays on screen.
        val index: Int = adapter.toggleItemExpanded(result)

        val lastIndex: Int = adapter.itemCount - 1
        if (index == lastIndex) {
            linearLayoutManager.scrollToPositionWithOffset(index, 0)
        }
    }

    override fun showSearchResults(searchResults: List<EpgItem>) {
        adapter.items =
            searchResults
                .map {
                    // The when has no else branch, so each new EpgItem subtype needs its own row
                    // mapping here.
                    when (it) {
                        is EpgItem.ProgramEpg -> SearchProgramItem(it)
                        is EpgItem.ChannelEpg -> SearchChannelItem(it)
                    }
                }
    }

    override fun hideEmptyState() {
        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard through the root view's window token; flag 0 sets no extra hide
        // conditions.
        inputManager.hideSoftInputFromWindow(requireView().rootView.windowToken, 0)
    }

    override fun hideSearchResults() {
        hideEmptyState()
        // Expands the app bar with animation, which sends the listener back toward the expanded
        // state.
        findViewInFragment<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    override fun showLoading() {
        // Shows the list and hides the emptySearchResult layout; showProgress below does the
        // reverse.
        findViewInFragment<LinearLayout>(R.id.emptySearchResult).hide()
        findViewInFragment<RecyclerView>(R.id.recyclerView).show()
    }

    override fun showProgress() {
        findViewInFragment<LinearLayout>(R.id.emptySearchResult).show()
        findViewInFragment<RecyclerView>(R.id.recyclerView).hide()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search_expanded_menu, menu)

        bindSearchView(menu)

        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so all menu selections are consumed here; only home emits,
        // into the clearHistoryRequests subject.
        if (item.isHomeItem) clearHistoryRequests().onNext(Unit)
        return true
    }

    override fun onDestroy() {
        adapter.unregisterAdapterDataObserver(scrollToTopObserver)
        super.onDestroy()
    }

    private fun setupToolbar() {
        findViewInFragment<Toolbar>(R.id.toolbar).let {
            (activity as AppCompatActivity).setSupportActionBar(it)
            actionBar = (activity as AppCompatActivity).supportActionBar
            // Starts hidden with an up arrow; the app-bar listener shows it and switches the arrow
            // off or on as the bar changes state.
            actionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setTitle("")
                hide()
            }
        }
    }

    private fun styleSearchButton(): AppCompatButton? {
        return findViewInFragment<AppCompatButton>(R.id.searchButton)?.apply {
            background = context.getDrawableCompat(R.drawable.btn_grey_blue)
            setCompoundDrawablesWithIntrinsicBounds(context.getDrawableCompat(R.drawable.ic_search_grey), null, null, null)
        }
    }

    private fun bindSearchView(menu: Menu) {
        val menuItem = menu.findItem(R.id.action_search)
        searchView = menuItem.actionView as SearchView
        searchEditText = searchView?.findViewById<EditText>(R.id.search_src_text)
        // Without this cap the SearchView would not stretch across the whole toolbar.
        searchView?.maxWidth = Int.MAX_VALUE

        // Restores the last query before the subscriptions below exist, so restoring it emits
        // nothing.
        setSearchText(currentQuery, false)

        searchView?.let { view ->
            view.queryTextChanges()
                .skipInitialValue()
                .doOnNext { currentQuery = it.toString() }
                .subscribe(searchSubmits())

            val searchEditText: TextView = view.findViewById(R.id.search_src_text)

            searchEditText.editorActionEvents()
                .filter { it.actionId == EditorInfo.IME_ACTION_SEARCH }
                .map { it.view.text }
                .subscribe(searchTextChanges())
        }

        applySearchPadding()
    }

    private fun applySearchPadding() {
        // Padding is in pixels: 2px top and bottom, none on the sides.
        searchEditText?.setPadding(0, 2, 0, 2)
        searchView?.findViewById<LinearLayout>(R.id.search_edit_frame)?.setStartMargin(0)
    }

    private fun scrollListToTop() = linearLayoutManager.scrollToPositionWithOffset(0, 0)

    /**
     * Handle the tap on home button in action bar
     */
    private val MenuItem.isHomeItem
        get() = itemId == android.R.id.home

    @Suppress("DEPRECATION")
    private fun updateScrollFlags(fullScroll: Boolean) {
        val toolbarLayout = findViewInFragment<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        (toolbarLayout.layoutParams as AppBarLayout.LayoutParams)
            .scrollFlags =
            if (fullScroll) {
                // Full scroll lets the collapsing toolbar scroll off until it is collapsed, and
                // snaps it to one end when a scroll stops part-way; 0 keeps it from scrolling at
                // all.
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else {
                0
            }
    }

    /**
     * Declared last but built in the constructor, so it exists before setupViews registers it; its
     * callback puts position 0 at the top of the list.
     */
    private val scrollToTopObserver = DataChangeObserver { scrollListToTop() }
}
