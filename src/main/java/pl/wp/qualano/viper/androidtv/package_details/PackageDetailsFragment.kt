/*
 * Shows a channel package's details on Android TV as a Leanback details screen backed by an MVP
 * presenter. initViews builds the row presenters and the legend, then pushes the package from the
 * arguments into a subject the presenter reads through observePackageRequests. showPackageDetails
 * then receives the loaded details: it fills the overview and channel rows, loads the background
 * and starts the entrance transition. Clicking the buy action emits the stored package on the buy
 * stream, and focus changes toggle the guaranteed-channels legend; the focus subscription is
 * disposed in onDestroyView.
 */
package pl.wp.qualano.viper.androidtv.package_details

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import androidx.leanback.app.DetailsSupportFragmentBackgroundController
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import app.core.ScreenVisibilityObserver
import app.core.findViewInFragment
import app.core.findViewInFragmentOrNull
import app.core.showErrorMessage
import app.image.BitmapCallback
import app.image.createSolidBitmap
import app.image.ImageLoader
import app.packages.PackageDetails
import app.packages2.PackageView

import com.hannesdorfmann.mosby.mvp.MvpPresenter

import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.ChannelPreview
import pl.wp.qualano.data.event.ScreenVisibilityEvent

import app.tv.packages.ChannelPackagePresenter
import app.tv.packages.PackageDetailsPresenter as PackageDescriptionPresenter

class PackageDetailsFragment : Hilt_PackageDetailsFragment<PackageView>(), PackageView,
    OnItemViewClickedListener {

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    @Inject
    lateinit var packageDetailsPresenter: MvpPresenter<PackageView>

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Created with the fragment itself, so the background is tied to this details fragment from
     * construction.
     */
    private val backgroundManager = DetailsSupportFragmentBackgroundController(this)
    private var rowsAdapter: ArrayObjectAdapter? = null
    private var detailsOverviewAdapter: DetailsOverviewRow? = null

    private var channelPackage: ChannelPackage? = null

    private val disposables = CompositeDisposable()
    // The package of the arguments is requested in initViews, before the presenter subscribes.
    private val selectedPackageSubject: BehaviorSubject<ChannelPackage> = BehaviorSubject.create()
    /**
     * A PublishSubject delivers a buy click only to subscribers present at that moment and replays
     * nothing.
     */
    private val buyPackageSubject: PublishSubject<ChannelPackage> = PublishSubject.create()

    /**
     * A BehaviorSubject replays its latest package to each new subscriber, so the package emitted
     * in initViews still reaches a later subscriber.
     */
    override fun observePackageRequests(): Observable<ChannelPackage> = selectedPackageSubject

    override fun observeBuyPackage(): Observable<ChannelPackage> = buyPackageSubject

    /**
     * setupRows must run first: it creates rowsAdapter, and showPackageDetails adds rows through
     * rowsAdapter?.add, which does nothing while it is null.
     */
    override fun initViews(view: View?) {
        setupRows()
        addLegendView()
        createRowFocusObservable()
            .subscribe { setGuaranteedChannelsLegendVisible(it) }
            .addTo(disposables)

        // Without this argument nothing is emitted, so no package request is ever made.
        arguments?.getParcelable<ChannelPackage>("channel_package_key")?.let {
            selectedPackageSubject.onNext(it)
        }
    }

    override fun showPackageDetails(details: PackageDetails) {
        // Kept for the buy action; until this is set, a buy click emits nothing.
        channelPackage = details.channelPackage
        detailsOverviewAdapter =
            DetailsOverviewRow(details).apply {
                setActionsAdapter(buildActionsAdapter())
                this.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.tv_package_details_logo_placeholder
                    )
                )
            }
        // The overview row goes in before the channels row, so the channels row sits at index 1,
        // the index the show-channels action selects.
        rowsAdapter?.add(detailsOverviewAdapter)
        rowsAdapter?.add(buildChannelsRow(details.channelPackage.channelPreviews))

        adapter = rowsAdapter
        loadBackgroundImage(details.channelPackage.imageUrl)
        // Pairs with prepareEntranceTransition in setupRows, which holds the entrance animation
        // until the details are in place.
        startEntranceTransition()
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    override fun showSubscribed() {
        findViewInFragment<View>(R.id.guaranteedChannelsMCMOInfo).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Inflating with the dock as parent but attachToRoot false gives the legend the dock's layout
     * params; addView then attaches it.
     */
    private fun addLegendView() {
        findViewInFragment<FrameLayout>(R.id.details_rows_dock).addView(
            LayoutInflater.from(findViewInFragment<FrameLayout>(R.id.details_rows_dock).context)
                .inflate(
                    R.layout.view_guaranteed_channels_legend_atv,
                    findViewInFragment<FrameLayout>(R.id.details_rows_dock),
                    false
                )
        )
    }

    /**
     * On every global focus change this emits true only when row_content exists and has focus,
     * otherwise false. distinctUntilChanged drops repeats, so the legend toggles only when the
     * state flips. With no view it completes without emitting. Disposing removes the listener.
     */
    private fun createRowFocusObservable(): Observable<Boolean> =
        Observable.create<Boolean> {
            val focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
                val packageDetailsContent: View? =
                    findViewInFragmentOrNull(R.id.row_content)

                it.onNext(packageDetailsContent != null && packageDetailsContent.hasFocus())
            }

            if (view == null) it.onComplete()
            view?.let { view ->
                view.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
                it.setCancellable { view.viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener) }
            }
        }
            .distinctUntilChanged()

    override fun createPresenter(): MvpPresenter<PackageView> = packageDetailsPresenter

    private fun setGuaranteedChannelsLegendVisible(status: Boolean) {
        findViewInFragment<View>(R.id.guaranteedChannelsLegend).visibility =
            if (status) View.VISIBLE else View.GONE
    }

    private fun buildActionsAdapter(): ArrayObjectAdapter {
        val adapter = ArrayObjectAdapter()
        // The ids 1 and 2 are the values onItemClicked switches on.
        adapter.add(Action(1L, getString(R.string.atv_package_details_action_buy)))
        adapter.add(
            Action(
                2L,
                getString(R.string.atv_package_details_action_show_channels)
            )
        )
        return adapter
    }

    private fun buildChannelsRow(channelsPreviews: List<ChannelPreview>): ListRow {
        // Each preview becomes a card drawn by ChannelPackagePresenter with the shared
        // imageLoader.
        val adapter = ArrayObjectAdapter(ChannelPackagePresenter(imageLoader))
        adapter.addAll(0, channelsPreviews)

        val headerItem =
            HeaderItem(
                0,
                getString(R.string.atv_package_details_header_channels)
            )
        return ListRow(headerItem, adapter)
    }

    private fun setupRows() {
        val switcher = FullWidthDetailsOverviewSharedElementHelper()
        switcher.setSharedElementEnterTransition(activity, "package_details_transition")
        val presenter = createFixedLogoRowPresenter(PackageDescriptionPresenter())

        presenter.setListener(switcher)
        presenter.setParticipatingEntranceTransition(false)

        // Holds the entrance transition until startEntranceTransition is called in
        // showPackageDetails.
        prepareEntranceTransition()
        val rowsPresenter =
            ClassPresenterSelector()
        // The selector picks a presenter by row class: the overview row uses the fixed-logo
        // presenter, and channel rows use ListRowPresenter.
        rowsPresenter.addClassPresenter(DetailsOverviewRow::class.java, presenter)
        rowsPresenter.addClassPresenter(ListRow::class.java, ListRowPresenter())
        rowsAdapter = ArrayObjectAdapter(rowsPresenter)
        onItemViewClickedListener = this
    }

    private fun loadBackgroundImage(url: String) {
        val defaultBackground: Int = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark)

        // A 100x100 solid bitmap in colorPrimaryDark serves as the cover until the real image
        // arrives, and stays if loading yields nothing.
        backgroundManager.setCoverBitmap(defaultBackground.createSolidBitmap(100, 100))
        backgroundManager.setSolidColor(defaultBackground)
        backgroundManager.enableParallax()
        imageLoader.loadBitmap(url, callback = object : BitmapCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // A null bitmap, or a fragment that is no longer added, leaves the placeholder in
                // place.
                bitmap?.takeIf { isAdded }?.let {
                    backgroundManager.setCoverBitmap(it)
                }
            }
        })
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder,
        row: Row
    ) {
        // Clicks on anything other than an action, such as channel cards, are ignored.
        if (item !is Action) return
        // Action ids as created in buildActionsAdapter
        when (item.id) {
            1L -> {
                channelPackage?.let { buyPackageSubject.onNext(it) }
            }
            2L -> {
                // Moves the selection to row index 1, the channels row added in
                // showPackageDetails.
                setSelectedPosition(1)
            }
        }
    }

    companion object
}
