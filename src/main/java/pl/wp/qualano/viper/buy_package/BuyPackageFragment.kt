/*
 * Shows the purchasable channel packages as a grid and acts as the passive view of a presenter.
 * Every user action is exposed as an Observable, and the presenter drives the screen through the
 * show and hide methods. Those actions come from adapter subjects, button clicks, scroll changes,
 * dialog buttons and the unsupported-region cover. Views are looked up with findView on every
 * access, so each stream getter builds a fresh Observable and must be read only after the layout
 * exists. The dialog buttons and the region cover push into PublishSubjects, which deliver only
 * the events emitted after a subscriber attaches.
 */
package pl.wp.qualano.viper.buy_package

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.GridSpacingItemDecoration
import app.core.ScreenVisibilityObserver
import app.core.runIfSdkAtLeast
import app.core.clicks
import app.core.findView
import app.core.hide
import app.core.show
import app.core.showErrorMessage
import app.core.spToPx
import app.dialog.queue.enqueueFragment
import app.events3.toScrollDirection
import app.insets.PaddingInsets
import app.model.ChannelPackageBundle
import app.utils.isFontEnlarged
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import logger.event.ScreenStatistic
import app.view2.Presenter
import packageitem.PackageItem
import buypackage.BuyPackageView
import playlist.adapter.ItemAdapter
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.event.ScrollEventDirection
import pl.wp.qualano.viper._base.BaseQualanoFragment
import pl.wp.qualano.viper._base.ScreenLoggable
import pl.wp.qualano.widget.RedirectCover
import pl.wp.qualano.widget.dialog.createDialog
import com.jakewharton.rxbinding3.core.scrollChangeEvents
import subscription.ActiveSubscription

class BuyPackageFragment(
    override val presenter: Presenter<BuyPackageView>,
    private val adapter: ItemAdapter
) : BaseQualanoFragment<BuyPackageView>(), BuyPackageView, ScreenLoggable {

    override fun getLogContext() = ScreenStatistic("buyPackage")

    /**
     * The dialog subjects live as long as the fragment, not the dialog, so a subscription made
     * before showConfirmDialog still receives that dialog's button taps.
     */
    private val dialogSecondarySubject = PublishSubject.create<Unit>()
    private val dialogPrimarySubject = PublishSubject.create<Unit>()
    /**
     * This subject backs unsupportedRegionClicksSubject, and showUnsupportedRegion emits into it
     * immediately, so a subscriber added after that call misses the event.
     */
    private val unsupportedRegionSubject = PublishSubject.create<Unit>()

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    /**
     * Each read looks up the cover again, so this must not be read before the view is created.
     */
    override val unsupportedRegionClicks: Observable<Unit>
        get() = findView<RedirectCover>(R.id.unsupportedRegionCover)
            .redirectClicks

    /**
     * The view streams map onto differently named adapter subjects: packageClicks to
     * secondSubject, itemClicks to clickSubject, packageSelections to thirdSubject and
     * purchaseClicks to actionSubject. Keep this pairing when editing the adapter.
     */
    override val packageClicks: Observable<Int>
        get() = adapter.secondSubject

    override val purchaseClicks: Observable<ActiveSubscription>
        get() = adapter.actionSubject

    override val itemClicks: Observable<Int>
        get() = adapter.clickSubject

    override val unsupportedRegionClicksSubject: PublishSubject<Unit>
        get() = unsupportedRegionSubject

    override val refreshClicks: Observable<Unit>
        get() = findView<Button>(R.id.refreshButton).clicks()

    override val dialogSecondaryClicks: PublishSubject<Unit>
        get() = dialogSecondarySubject

    override val dialogPrimaryClicks: PublishSubject<Unit>
        get() = dialogPrimarySubject

    override fun showGooglePlayInfo() {
        findView<View>(R.id.divider).show()
        findView<ImageView>(R.id.googlePlayBadgeImage).show()
        findView<TextView>(R.id.googlePlayTooltipText).show()
    }

    /**
     * Header and grid become visible first, then the adapter items are replaced with one
     * PackageItem per bundle; an empty list still shows the header over an empty grid.
     */
    override fun showPackages(packages: List<ChannelPackageBundle>) {
        findView<TextView>(R.id.availablePackagesText).show()
        findView<RecyclerView>(R.id.recyclerView).show()
        adapter.items = packages.map { PackageItem(it) }
    }

    /**
     * The dialog goes through the dialog queue instead of showing at once, so it waits behind
     * queued dialogs; its buttons only emit Unit, and the presenter decides what follows.
     */
    override fun showConfirmDialog() {
        createDialog(
            context = requireContext(),
            positiveButtonAction = { dialogPrimarySubject.onNext(Unit) },
            negativeButtonAction = { dialogSecondarySubject.onNext(Unit) }
        ).enqueueFragment(requireContext())
    }

    override val packageSelections: Observable<Int>
        get() = adapter.thirdSubject

    /**
     * Each scroll change event is converted into a direction; every read subscribes to the current
     * scroll view.
     */
    override val scrollDirections: Observable<ScrollEventDirection>
        get() = findView<NestedScrollView>(R.id.nestedScrollView).scrollChangeEvents()
            .map { it.toScrollDirection() }

    /**
     * canScrollVertically(1) tells whether content can still move downward, so this is true at the
     * end of the content and also when everything fits without scrolling.
     */
    override val isAtBottom: Boolean
        get() = !findView<NestedScrollView>(R.id.nestedScrollView).canScrollVertically(1)

    override fun showLoading() {
        findView<View>(R.id.loadingContainer).show()
    }

    override fun hideLoading() {
        findView<View>(R.id.loadingContainer).hide()
    }

    override val layoutId: Int
        get() = R.layout.fragment_buy_package

    override fun setupViews() {
        setupRecyclerView()
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    private fun setupRecyclerView() {
        // Enlarged fonts switch to a separate integer resource for the column count.
        val spanCountResId = if (requireContext().isFontEnlarged()) {
            R.integer.buy_package_cells_span_count_font_scaled
        } else {
            R.integer.buy_package_cells_span_count
        }
        val spanCount = requireContext().resources.getInteger(spanCountResId)
        // Spacing is given in sp and converted to pixels, so gaps follow the font scale; the
        // decoration receives the same spanCount as the layout manager so it places gaps per
        // column.
        val itemDecoration = GridSpacingItemDecoration(
            spanCount = spanCount,
            spacingHorizontal = 8f.spToPx().toInt(),
            spacingVertical = 11f.spToPx().toInt()
        )
        // Decorations accumulate, so every run of this method adds one more to the same
        // RecyclerView.
        findView<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)

        findView<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, spanCount)
        findView<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun showErrorContainer(error: Throwable) {
        findView<View>(R.id.errorContainer).show()
    }

    override fun hideError() {
        findView<View>(R.id.errorContainer).hide()
    }

    /**
     * The cover is made visible before the event is emitted, so anything reacting to the event
     * finds the cover already on screen.
     */
    override fun showUnsupportedRegion() {
        findView<RedirectCover>(R.id.unsupportedRegionCover).visibility = View.VISIBLE
        unsupportedRegionClicksSubject.onNext(Unit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From SDK 35 on, padding derived from window insets is attached to the root top and the
        // list bottom.
        runIfSdkAtLeast(35) {
            PaddingInsets.attachTopPadding(findView<View>(R.id.rootView))
            PaddingInsets.attachBottomPadding(findView<RecyclerView>(R.id.recyclerView))
        }
    }
}
