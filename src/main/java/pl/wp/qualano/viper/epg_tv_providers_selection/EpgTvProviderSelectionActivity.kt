/*
 * Shows EPG TV providers for the user to pick, with one pinned provider placed above the rest, and
 * gives confirm clicks and the chosen providers to a presenter taken from the DI container. The
 * presenter drives the screen through the view methods: showProviders stores the current choice in
 * the adapter, and loadProviders turns a provider list into list items off the main thread, marks
 * those matching the stored choice and passes them to the adapter on the main thread. Collapsing
 * the app bar switches the toolbar title and the navigation icon colour.
 */
package pl.wp.qualano.viper.epg_tv_providers_selection

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_provider_selection.*
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgProvider
import pl.wp.qualano.data.entity.SelectedProviderType
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.logger.statistic.screen.ScreenLogger
import pl.wp.qualano.util.clicks
import pl.wp.qualano.util.hide
import pl.wp.qualano.util.image.ImageLoader2
import pl.wp.qualano.util.isNotNull
import pl.wp.qualano.util.loadBackgroundImage
import pl.wp.qualano.util.setNavigationIconColor
import pl.wp.qualano.util.show
import pl.wp.qualano.util.showErrorDialog
import pl.wp.qualano.util.toObservable
import pl.wp.qualano.viper._base.BaseQualanoActivity
import pl.wp.qualano.viper._base.view.recycler.adapter.item.ListItem
import pl.wp.qualano.viper.epg_tv_providers_selection.adapter.EpgTvProviderSelectionAdapter
import pl.wp.qualano.viper.epg_tv_providers_selection.adapter.items.DividerItem
import pl.wp.qualano.viper.epg_tv_providers_selection.adapter.items.PinnedProviderItem
import pl.wp.qualano.viper.epg_tv_providers_selection.adapter.items.ProviderItem

class EpgTvProviderSelectionActivity : BaseQualanoActivity<EpgTvProviderSelectionView>(), EpgTvProviderSelectionView {

    override fun getScreenLogger() = screenLogger
    private val screenLogger = ScreenLogger("epgProviderSelection")

    /**
     * Lazy so the adapter is built only after initViews has injected imageLoader; reading adapter
     * earlier would hit the uninitialized lateinit field.
     */
    private val adapterLazy = lazy { EpgTvProviderSelectionAdapter(imageLoader) }
    private val adapter get() = adapterLazy.value

    override fun getLayoutId() = R.layout.activity_provider_selection

    /**
     * Created on first request; share() lets several subscribers use one click stream from the
     * button.
     */
    private val confirmClicksLazy = lazy { btnShowEpg.clicks().share() }
    override fun getConfirmClicks() = confirmClicksLazy.value

    @Inject
    lateinit var imageLoader: ImageLoader2


    override fun createPresenter(): f.f.a.b.b.a<EpgTvProviderSelectionView> {
        return DIProvider.presenterComponent.epgTvProviderSelectionPresenter()
    }

    override fun initViews() {
        // Injection must come first, since setupRecyclerView reads adapter, which needs
        // imageLoader.
        DIProvider.utilComponent.inject(this)
        loadBackgroundImage(this, background)

        setSupportActionBar(toolbar)
        setupActionBar()
        setupAppBarListener()
        setupRecyclerView()
        applyConfirmButtonText()
    }

    override fun getSelectedProviders() = adapter.selectedProviders

    override fun showProviders(providers: List<EpgProvider>) {
        // Keyed by type, so the map holds at most one pinned and one standard provider; if two
        // providers of the same type come in, associateBy keeps the later one.
        adapter.selectedProviders = providers.associateBy {
            if (it.isPinned) SelectedProviderType.PINNED else SelectedProviderType.STANDARD
        }
    }

    private fun setupActionBar() = supportActionBar?.apply {
        y("")
        s(true)
        t(true)
    }

    private fun setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val isCollapsed = isCollapsed(verticalOffset)
            updateToolbarTitle(isCollapsed)
            updateActionBarColor(isCollapsed)
        })
    }

    /**
     * Collapsed once the bar has scrolled past half its range: with totalScrollRange 200, an
     * offset of -101 counts as collapsed and -100 does not.
     */
    private fun isCollapsed(verticalOffset: Int) =
        abs(verticalOffset) > appBarLayout.totalScrollRange / 2

    private fun updateToolbarTitle(isCollapsed: Boolean) {
        if (isCollapsed) txtToolbarTitle.show() else txtToolbarTitle.hide()
    }

    private fun updateActionBarColor(isCollapsed: Boolean) {
        supportActionBar?.setNavigationIconColor(
            this,
            if (isCollapsed) R.color.text_grey else R.color.text_white
        )
    }

    /**
     * Without the extra, the button keeps the text set in the layout.
     */
    private fun applyConfirmButtonText() =
        intent?.getStringExtra("SELECTION_CONFIRM_BUTTON_EXTRA")?.let { text ->
            btnShowEpg.setText(text)
        }

    private fun setupRecyclerView() = recyclerView.apply {
        layoutManager = LinearLayoutManager(this@EpgTvProviderSelectionActivity)
        adapter = this@EpgTvProviderSelectionActivity.adapter
    }

    override fun showProgress() {
        progress.show()
    }

    override fun hideProgress() {
        progress.hide()
    }

    /**
     * The spinner takes the button's place until hideButtonProgress swaps them back.
     */
    override fun showButtonProgress() {
        progressOnBtn.show()
        btnShowEpg.hide()
    }

    override fun hideButtonProgress() {
        progressOnBtn.hide()
        btnShowEpg.show()
    }

    override fun showError(error: Throwable) {
        error.showErrorDialog(context)
    }

    /**
     * Returning true marks the up navigation as handled after it is routed to the back behaviour.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The whole list travels as one element: it is split into a pinned item and standard items,
     * selection is applied from the adapter's stored choice, the flat list is built, and the
     * adapter is updated on the main thread; the Completable only signals when this ends.
     */
    override fun loadProviders(providers: List<EpgProvider>): Completable =
        providers.toObservable()
            .observeOn(io.reactivex.j0.a.c())
            .map { findPinnedItem(it) to toProviderItems(it) }
            .map { (pinned, standard) ->
                applySelection(pinned, standard)
            }
            .map { (pinned, standard) ->
                buildListItems(pinned, standard)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { adapter.updateItems(it) }
            .ignoreElements()

    /**
     * Only the first pinned provider becomes an item; every new item starts unselected.
     */
    private fun findPinnedItem(providers: List<EpgProvider>) =
        providers.firstOrNull { it.isPinned }?.let { PinnedProviderItem(it, false) }

    private fun toProviderItems(providers: List<EpgProvider>) =
        providers.filter { !it.isPinned }.map { ProviderItem(it, false) }

    /**
     * Selects the pinned item whenever any pinned provider is stored, without comparing ids.
     */
    private fun markPinnedSelection(item: PinnedProviderItem): PinnedProviderItem {
        if (getSelectedProviders()[SelectedProviderType.PINNED] != null) {
            item.isSelected = true
        }
        return item
    }

    private fun markStandardSelection(items: List<ProviderItem>): List<ProviderItem> {
        // With no stored standard provider, the items keep their initial unselected state.
        getSelectedProviders()[SelectedProviderType.STANDARD]?.let { provider ->
            clearSelection(items)
            selectProvider(items, provider)
        }
        return items
    }

    private fun applySelection(
        pinned: PinnedProviderItem?,
        standard: List<ProviderItem>
    ): Pair<PinnedProviderItem?, List<ProviderItem>> {
        val markedPinned = pinned?.let { markPinnedSelection(it) }
        markStandardSelection(standard)
        return markedPinned to standard
    }

    // Pinned provider first, then a divider (only when both parts are present), then the rest
    private fun buildListItems(pinned: PinnedProviderItem?, standard: List<ProviderItem>): List<ListItem> {
        // With a pinned item and three standard ones this yields five entries; with no pinned item
        // it is just the standard list.
        val items = mutableListOf<ListItem>()
        if (pinned.isNotNull()) {
            items.add(pinned!!)
        }
        if (pinned.isNotNull() and standard.isNotEmpty()) {
            items.add(DividerItem())
        }
        items.addAll(standard)
        return items
    }

    /**
     * Only the first selected item is cleared, which suffices while selectProvider marks at most
     * one.
     */
    private fun clearSelection(items: List<ProviderItem>) =
        items.firstOrNull { it.isSelected }?.let { it.isSelected = false }

    /**
     * Matches by id, so a stored provider that is absent from the list leaves nothing selected.
     */
    private fun selectProvider(items: List<ProviderItem>, provider: EpgProvider) =
        items.firstOrNull { it.provider.id == provider.id }?.let { it.isSelected = true }
}
