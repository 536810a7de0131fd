/*
 * Shows one package's details as a single RecyclerView built from five concatenated section
 * adapters, with a bottom-sheet button labelled either buy or extend. As a passive view it gives
 * the presenter a package id stream, clicks and scroll events, and the presenter calls the show,
 * hide, scroll and bottom-sheet methods. The package id is read from the fragment arguments. An
 * accessibility listener is registered while the fragment is resumed and collapses the bottom
 * sheet when accessibility turns on.
 */
package pl.wp.qualano.viper.buy_package_details.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.core.runIfSdkAtLeast
import app.core.clicks
import app.core.findView
import app.core.hide
import app.core.mapToUnit
import app.core.show
import app.core.showErrorMessage
import app.insets.PaddingInsets
import buypackage.ActiveSubscriptionAdapter
import buypackage.ChannelsSectionAdapter
import buypackage.PackageDescriptionAdapter
import buypackage.PackageHeaderAdapter
import buypackage.PlansAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import logger.event.ScreenStatistic
import app.view2.Presenter
import org.apache.commons.cli.MissingArgumentException
import packagedetails.PackageView
import pl.qualano.R
import pl.wp.qualano.viper._base.BaseQualanoFragment
import pl.wp.qualano.viper._base.ScreenLoggable
import com.jakewharton.rxbinding3.recyclerview.scrollEvents

class BuyPackageDetailsFragment(
    override val presenter: Presenter<PackageView>,
    private val paymentPlansSectionAdapter: PlansAdapter,
    private val buyPackageChannelsSectionAdapter: ChannelsSectionAdapter,
    private val activeSubscriptionSectionAdapter: ActiveSubscriptionAdapter,
    private val packageDescriptionSectionAdapter: PackageDescriptionAdapter,
    private val packageHeaderSectionAdapter: PackageHeaderAdapter
) : BaseQualanoFragment<PackageView>(), PackageView, ScreenLoggable {

    override fun getLogContext() = ScreenStatistic("buyPackageDetails")

    /**
     * The id is read lazily under the key the activity writes; a missing or non-Int value throws
     * MissingArgumentException on first access. BehaviorSubject replays the id to every later
     * subscriber.
     */
    private val packageIdSubject: BehaviorSubject<Int> by lazy {
        requireArguments().get("buy_package_details_package_id").let {
            (it as? Int)?.let { id -> BehaviorSubject.createDefault(id) }
        } ?: throw MissingArgumentException("Package id was not specified!")
    }

    /**
     * The safe cast yields null when the service is unavailable, and every use below is null-safe.
     */
    private val accessibilityManager: AccessibilityManager? by lazy {
        requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    }

    /**
     * Only a switch to enabled acts; turning accessibility off leaves the sheet as it is.
     */
    private val accessibilityListener: AccessibilityManager.AccessibilityStateChangeListener by lazy {
        AccessibilityManager.AccessibilityStateChangeListener { enabled ->
            if (enabled) {
                collapseBottomSheet()
            }
        }
    }

    override val packageIdStream: Observable<Int>
        get() = packageIdSubject

    override val bottomSheetClicks: Observable<Unit>
        get() = findView<Button>(R.id.bottomSheetButton).clicks()

    override val refreshClicks: Observable<Unit>
        get() = findView<Button>(R.id.refreshButton).clicks()

    override val scrollEvents: Observable<Unit>
        get() = findView<RecyclerView>(R.id.detailsRecyclerView).scrollEvents().mapToUnit()

    /**
     * A null manager counts as touch exploration being off.
     */
    override val isTouchExplorationActive: Boolean
        get() = accessibilityManager?.isTouchExplorationEnabled == true

    /**
     * A failing lookup, for example before the view exists, reads as not visible instead of
     * throwing; isShown also needs every ancestor to be visible.
     */
    override val isPlansVisible: Boolean
        get() = try {
            findView<RecyclerView>(R.id.plansRecyclerView).isShown
        } catch (ignore: Exception) {
            false
        }

    override val layoutId: Int
        get() = R.layout.fragment_buy_package_details

    override fun setupViews() {
        setupDetailsList()
    }

    /**
     * Adding here and removing in onPause keeps the listener attached only while the fragment is
     * resumed.
     */
    override fun onResume() {
        super.onResume()
        accessibilityManager?.addAccessibilityStateChangeListener(accessibilityListener)
    }

    override fun onPause() {
        super.onPause()
        accessibilityManager?.removeAccessibilityStateChangeListener(accessibilityListener)
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    override fun showLoading() {
        findView<View>(R.id.loadingContainer).show()
    }

    override fun showBuyPackageButton() {
        findView<FrameLayout>(R.id.bottomSheet).show()
        findView<Button>(R.id.bottomSheetButton).text = getString(R.string.buy_package_details_bottom_sheet_buy_package)
    }

    override fun showExtendPackageButton() {
        findView<FrameLayout>(R.id.bottomSheet).show()
        findView<Button>(R.id.bottomSheetButton).text = getString(R.string.buy_package_details_bottom_sheet_extend_package)
    }

    override fun hideBottomSheet() {
        findView<FrameLayout>(R.id.bottomSheet).hide()
    }

    /**
     * isHideable must be true first, because BottomSheetBehavior does not move a non-hideable
     * sheet to STATE_HIDDEN.
     */
    override fun collapseBottomSheet() {
        BottomSheetBehavior.from(findView<FrameLayout>(R.id.bottomSheet)).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun hideLoading() {
        findView<View>(R.id.loadingContainer).hide()
    }

    /**
     * After this the list is empty until setupDetailsList attaches a new ConcatAdapter.
     */
    override fun clearAdapter() {
        findView<RecyclerView>(R.id.detailsRecyclerView).adapter = null
    }

    override fun showDetails() {
        findView<RecyclerView>(R.id.detailsRecyclerView).show()
    }

    override fun close() {
        requireActivity().onBackPressed()
    }

    private fun setupDetailsList() {
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own dimensions,
        // which spares layout passes.
        findView<RecyclerView>(R.id.detailsRecyclerView).setHasFixedSize(true)

        // Adapter order sets both the section order and the global positions. SHARED_STABLE_IDS
        // puts all sections in one id space, so item ids must be unique across all five adapters.
        findView<RecyclerView>(R.id.detailsRecyclerView).adapter = ConcatAdapter(
            ConcatAdapter.Config.Builder()
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                .build(),
            packageHeaderSectionAdapter,
            activeSubscriptionSectionAdapter,
            packageDescriptionSectionAdapter,
            buyPackageChannelsSectionAdapter,
            paymentPlansSectionAdapter
        )
    }

    override fun showErrorContainer(error: Throwable) {
        findView<View>(R.id.errorContainer).show()
    }

    override fun hideError() {
        findView<View>(R.id.errorContainer).hide()
    }

    override fun scrollToChannels() {
        val smoothScroller = SnapToStartScroller(findView<RecyclerView>(R.id.detailsRecyclerView).context)
        // Position 4 is counted across all concatenated sections, so changing item counts in the
        // earlier sections moves where the scroll lands.
        smoothScroller.targetPosition = 4
        findView<RecyclerView>(R.id.detailsRecyclerView).layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * Making the sheet non-hideable while expanded keeps it from being swiped away;
     * collapseBottomSheet reverses this.
     */
    override fun expandBottomSheet() {
        BottomSheetBehavior.from(findView<FrameLayout>(R.id.bottomSheet)).apply {
            isHideable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From SDK 35 on, inset padding is attached to the root top and the bottom sheet.
        runIfSdkAtLeast(35) {
            PaddingInsets.attachTopPadding(findView<ViewGroup>(R.id.root))
            PaddingInsets.attachBottomPadding(findView<FrameLayout>(R.id.bottomSheet))
        }
    }

    /**
     * SNAP_TO_START aligns the target item with the top of the list instead of scrolling the least
     * distance that brings it into view.
     */
    private class SnapToStartScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference() = SNAP_TO_START
    }

    companion object

}
