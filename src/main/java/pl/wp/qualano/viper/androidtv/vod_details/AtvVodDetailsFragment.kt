/*
 * Drives an Android TV leanback details screen for one VOD item under an MVP presenter. The VOD id
 * and type come from the fragment arguments and are replayed to the presenter as BehaviorSubjects.
 * Clicks on actions, package cards and episode cards are turned into emissions on PublishSubjects
 * the presenter observes. The presenter calls back showVodInfo, showVodActions, showPackages and
 * showSeasons, which append rows to the adapter set up in initViews, so initViews must run first.
 * Background and logo URLs are rewritten with quality and size parameters chosen from screen
 * resolution and image orientation.
 */
package pl.wp.qualano.viper.androidtv.vod_details

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.DetailsSupportFragmentBackgroundController
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.PresenterSelector
import app.home.cards.EpisodeCard
import app.home.cards.SeasonWithEpisodeCards
import app.core.ScreenVisibilityObserver
import app.core.showErrorMessage
import app.image.ImageLoader
import app.image.ImageLoaderOptions
import app.image.BitmapCallback
import app.image.createSolidBitmap
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import org.apache.commons.cli.MissingArgumentException
import app.packages.PackageCard
import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.util.Orientation
import pl.wp.qualano.viper._base.BaseTVDetailsFragment
import pl.wp.qualano.widget.dialog.ProgressDialog
import app.view2.Presenter
import app.tv.vod.ActionButtonPresenter
import app.tv.vod.EpisodeCardPresenter
import app.tv.vod.VodCardPresenter
import app.tv.vod.VodRowPresenter
import app.vod.details.VodDetailsView

class AtvVodDetailsFragment constructor(
    private val presenterProvider: Presenter<VodDetailsView>,
    private val imageLoader: ImageLoader
) : BaseTVDetailsFragment<VodDetailsView>(), VodDetailsView, FragmentManager.OnBackStackChangedListener {

    /**
     * Lazy, so the arguments are read only when vodIdStream is first called, not at construction;
     * a missing or non-Int id argument throws at that point.
     */
    private val vodIdSubject by lazy { requireVodId() }
    private val vodTypeSubject by lazy { requireVodType() }

    /**
     * Adapter index of the first season row, set by showSeasons; while null, hideLoading changes
     * no selection.
     */
    private var lastSelectedIndex: Int? = null
    /**
     * Set by showVodInfo; until then showVodActions and onPosterLoaded do nothing.
     */
    private var overviewRow: DetailsOverviewRow? = null
    /**
     * PublishSubjects pass clicks only to current subscribers, so a click made before the
     * presenter subscribes is lost.
     */
    private val playActions = PublishSubject.create<Unit>()
    private val trailerActions = PublishSubject.create<Unit>()
    private val recordActions = PublishSubject.create<Unit>()
    private val seasonActions = PublishSubject.create<Unit>()
    private val seriesActions = PublishSubject.create<Unit>()
    private val favouriteActions = PublishSubject.create<Unit>()
    private val subscribeActions = PublishSubject.create<Unit>()
    private val channelPackageSelections = PublishSubject.create<ChannelPackage>()
    private val vodSelections = PublishSubject.create<GalverexVod>()

    override val screenVisibilityEvents by ScreenVisibilityObserver()

    private val progressDialog by lazy { createProgressDialog() }
    private val backgroundManager = DetailsSupportFragmentBackgroundController(this)

    enum class ScreenResolution { HIGH, LOW }
    /**
     * Each pattern matches a key and any run of digits after it, including none, so "quality="
     * alone is replaced too.
     */
    private val qualityRegex = "quality=[0-9]*".toRegex()
    private val widthRegex = "dstw=[0-9]*".toRegex()
    private val heightRegex = "dsth=[0-9]*".toRegex()

    /**
     * Retry clicks are read from the same subject that dispatchAction feeds for BuyAction.
     */
    override fun retryClicks() = favouriteActions
    override fun showLoading() = progressDialog.show()
    fun subscribeClicks() = subscribeActions
    override fun vodSelections() = vodSelections
    override fun closeScreen() = setSelectedPosition(1)
    override fun playClicks() = playActions
    /**
     * The cast throws if initViews has not yet installed an ArrayObjectAdapter.
     */
    override fun getAdapter() = super.getAdapter() as ArrayObjectAdapter

    /**
     * The injected Presenter is already an MvpPresenter.
     */
    override fun createPresenter(): MvpPresenter<VodDetailsView> = presenterProvider
    override fun vodIdStream(): Observable<Int> = vodIdSubject
    override fun vodTypeStream(): Observable<GalverexVod.Type> = vodTypeSubject
    override fun showError(error: Throwable) = error.showErrorMessage(requireContext())
    override fun packageSelections() = channelPackageSelections
    /**
     * Never emits, so the presenter receives no back clicks from this view.
     */
    override fun backClicks(): Observable<Unit> = Observable.never()

    /**
     * Every item in the actions row gets an ActionButtonPresenter, whatever its type.
     */
    class OverviewPresenterSelector : PresenterSelector() {
        override fun getPresenter(item: Any?): androidx.leanback.widget.Presenter {
            return ActionButtonPresenter()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Paired with the removal in onDetach, so the listener does not stay on the parent manager
        // after the fragment leaves.
        parentFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onDetach() {
        parentFragmentManager.removeOnBackStackChangedListener(this)
        super.onDetach()
    }

    override fun showSeasons(seasons: List<SeasonWithEpisodeCards>) {
        // The size is taken before adding, so it is the index of the first season row; with an
        // overview and a packages row present (size 2), selection later goes to index 2.
        lastSelectedIndex = getAdapter().size()
        seasons.forEach { getAdapter().add(createSeasonRow(it)) }
    }

    fun getTrailerActionSubject() = trailerActions
    fun getRecordActionSubject() = recordActions
    fun getSeasonActionSubject() = seasonActions
    fun getSeriesActionSubject() = seriesActions

    /**
     * Ids not listed are ignored. The pairing of action ids to subjects exists only in this when,
     * so changing which subject an action reaches means editing it here.
     */
    fun dispatchAction(actionId: Long) {
        when (actionId) {
            VodDetailsAction.PlayAction.actionId -> playClicks().onNext(Unit)
            VodDetailsAction.ResumeAction.actionId -> getTrailerActionSubject().onNext(Unit)
            VodDetailsAction.BuyAction.actionId -> retryClicks().onNext(Unit)
            VodDetailsAction.AddFavouritesAction.actionId -> getRecordActionSubject().onNext(Unit)
            VodDetailsAction.RemoveFavouritesAction.actionId -> getSeasonActionSubject().onNext(Unit)
            VodDetailsAction.RemoveLastWatchedAction.actionId -> getSeriesActionSubject().onNext(Unit)
            VodDetailsAction.GoToSeasonsAction.actionId -> subscribeClicks().onNext(Unit)
        }
    }

    fun setItemClickListener() {
        // Items of any other type, including the overview row itself, produce no emission.
        setOnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is Action -> dispatchAction(item.id)
                is PackageCard -> packageSelections().onNext(item.channelPackage)
                is EpisodeCard -> vodSelections().onNext(item.episode)
            }
        }
    }

    // Shows a solid-colour cover until the background bitmap has been loaded.
    private fun setBackground(url: String) {
        // A 100x100 bitmap in the primary dark colour acts as the cover until the real image
        // arrives.
        backgroundManager.setCoverBitmap(
            ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark).createSolidBitmap(100, 100)
        )
        backgroundManager.setSolidColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
        backgroundManager.enableParallax()
        // The result goes to onBackgroundLoaded, which replaces the cover only for a non-null
        // bitmap.
        imageLoader.loadBitmap(url, callback = object : BitmapCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) = onBackgroundLoaded(bitmap)
        })
    }

    private fun onBackgroundLoaded(resource: Bitmap?) {
        resource?.let {
            backgroundManager.setCoverBitmap(it)
        }
    }

    private fun onPosterLoaded(resource: Bitmap?) {
        // The callback can arrive after the fragment is detached; without isAdded, requireContext
        // would throw there.
        if (isAdded && resource != null) overviewRow?.setImageBitmap(requireContext(), resource)
    }

    /**
     * The elvis yields Unit when no seasons were shown, keeping the expression type Unit.
     */
    override fun hideLoading() = lastSelectedIndex?.let { setSelectedPosition(it, true) } ?: Unit

    override fun showPackages(eldaLia: List<ChannelPackage>) {
        getAdapter().add(createPackagesRow(eldaLia))
    }

    fun loadImages(vod: GalverexVod) {
        // The background always comes from the first 16:9 image; with none, the solid cover from
        // setBackground is never set up.
        vod.images.images16x9.firstOrNull()?.let { setBackground(it.buildBackgroundUrl()) }

        // When a 5:7 image exists, its portrait logo is loaded and the return ends loadImages, so
        // the landscape logo below is not loaded.
        vod.images.images5x7.firstOrNull()?.let {
            it.buildLogoUrl(Orientation.PORTRAIT)?.let { portraitUrl ->
                loadImage(portraitUrl, createLogoDrawable(Orientation.PORTRAIT))
                return
            }
        }

        // Reached only when there is no 5:7 image.
        vod.images.images16x9.firstOrNull()?.let {
            it.buildLogoUrl(Orientation.LANDSCAPE)?.let { landscapeUrl ->
                loadImage(landscapeUrl, createLogoDrawable(Orientation.LANDSCAPE))
            }
        }
    }

    /**
     * On a 3840x2160 display this sets quality=90, dstw=1600, dsth=900; on any smaller one
     * quality=80, dstw=1280, dsth=720.
     */
    fun String.buildBackgroundUrl() = when (getScreenResolution()) {
        ScreenResolution.HIGH -> applyImageParams(quality = 90, width = 1600, height = 900)
        ScreenResolution.LOW -> applyImageParams(quality = 80, width = 1280, height = 720)
    }

    /**
     * Uses the same dimension resources as createLogoDrawable, so the requested image matches the
     * placeholder size.
     */
    fun String.buildLogoUrl(orientation: Orientation) = when (orientation) {
        Orientation.LANDSCAPE -> applyImageParams(
            quality = 80,
            width = resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_width_landscape),
            height = resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_height_landscape)
        )
        Orientation.PORTRAIT -> applyImageParams(
            quality = 80,
            width = resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_width_portrait),
            height = resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_height_portrait)
        )
    }

    // Overwrites the quality and target size parameters of an image URL.
    fun String.applyImageParams(quality: Int, width: Int, height: Int) = this
        .replace(qualityRegex, "quality=$quality")
        .replace(widthRegex, "dstw=$width")
        .replace(heightRegex, "dsth=$height")

    /**
     * A transparent rectangle of the logo's maximum size serves as placeholder, so the space is
     * reserved before the bitmap loads.
     */
    fun createLogoDrawable(orientation: Orientation) = ShapeDrawable(RectShape()).apply {
        intrinsicWidth = when (orientation) {
            Orientation.LANDSCAPE -> resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_width_landscape)
            Orientation.PORTRAIT -> resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_width_portrait)
        }
        intrinsicHeight = when (orientation) {
            Orientation.LANDSCAPE -> resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_height_landscape)
            Orientation.PORTRAIT -> resources.getDimensionPixelSize(R.dimen.atv_vod_details_logo_max_height_portrait)
        }
        paint.color = Color.TRANSPARENT
    }

    /**
     * The loaded bitmap ends in onPosterLoaded, which puts it on the overview row.
     */
    fun loadImage(url: String, placeHolder: Drawable) =
        imageLoader.loadBitmap(url, ImageLoaderOptions(placeHolder), object : BitmapCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) = onPosterLoaded(bitmap)
        })

    override fun showVodActions(vodActions: List<VodDetailsAction>) {
        // Actions are inserted at index 0, ahead of any already present; without an overview row
        // or an ArrayObjectAdapter nothing is added.
        val leanbackActions = vodActions.map { it.toLeanbackAction(requireContext()) }
        (overviewRow?.actionsAdapter as? ArrayObjectAdapter)?.addAll(0, leanbackActions)
    }

    override fun showVodInfo(vod: GalverexVod) {
        // The row is appended, so row order follows the order in which the presenter calls the
        // show methods.
        overviewRow = createOverviewRow(vod)
        getAdapter().add(overviewRow)
        loadImages(vod)
        // Started only after the overview row is in the adapter, so the transition has content to
        // show.
        startEntranceTransition()
    }

    override fun initViews(view: View?) {
        // The transition name must match the one used by the screen that opens this fragment.
        val selector = FullWidthDetailsOverviewSharedElementHelper().apply {
            setSharedElementEnterTransition(activity, "vod_details_transition")
        }

        val presenter: FullWidthDetailsOverviewRowPresenter = createFixedLogoRowPresenter(VodCardPresenter()).apply {
            setListener(selector)
            setParticipatingEntranceTransition(false)
            setInitialState(1)
        }
        // Overview rows use the full-width presenter; package and season ListRows use
        // ListRowPresenter.
        val presenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(DetailsOverviewRow::class.java, presenter)
            addClassPresenter(ListRow::class.java, ListRowPresenter())
        }
        // Every show method casts this adapter, so they all depend on this line having run.
        setAdapter(ArrayObjectAdapter(presenterSelector))
        setItemClickListener()
        view?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
    }

    fun createOverviewRow(vod: GalverexVod) = DetailsOverviewRow(vod).apply {
        val actionsAdapter = ArrayObjectAdapter().apply {
            setPresenterSelector(OverviewPresenterSelector())
        }
        setActionsAdapter(actionsAdapter)
    }

    /**
     * Package cards are inserted at index 0 of a new row with header id 0.
     */
    fun createPackagesRow(eldaLia: List<ChannelPackage>) = ListRow(
        HeaderItem(0, getString(R.string.atv_vod_details_packages_title)),
        ArrayObjectAdapter(VodRowPresenter()).apply { addAll(0, eldaLia.map { PackageCard(it) }) }
    )

    fun createSeasonRow(season: SeasonWithEpisodeCards) = ListRow(
        HeaderItem(season.title.hashCode().toLong(), season.title),
        ArrayObjectAdapter(EpisodeCardPresenter()).apply { addAll(0, season.cards) }
    )

    // Gives the focus back to this screen once it is on top of the back stack again.
    override fun onBackStackChanged() {
        parentFragmentManager.fragments.apply {
            // Focus is requested only when the top fragment carries this screen's tag and this
            // fragment is still added.
            if (last().tag == "vod_details_fragment_tag" && isAdded) view?.requestFocus()
        }
    }

    /**
     * Dismisses the dialog that showLoading opened.
     */
    override fun hideLoadingAfterComplete() = progressDialog.cancel()

    // Only 4K displays count as high resolution.
    fun getScreenResolution(): ScreenResolution {
        // System resources give the whole display's metrics, not this window's.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // For example, 1920x1080 gives LOW; only both sides at or above 3840x2160 give HIGH.
        return if (screenHeight >= 2160 && screenWidth >= 3840) ScreenResolution.HIGH else ScreenResolution.LOW
    }

    private fun createProgressDialog() = ProgressDialog(requireContext())

    /**
     * createDefault makes the subject replay the id to every subscriber.
     */
    private fun requireVodId(): BehaviorSubject<Int> =
        (requireArguments().get("vod_details_vod_id") as? Int)?.let { BehaviorSubject.createDefault(it) }
            ?: throw MissingArgumentException("Package id was not specified!")

    private fun requireVodType(): BehaviorSubject<GalverexVod.Type> =
        requireArguments().getString("vod_details_vod_type")
            ?.let { BehaviorSubject.createDefault(GalverexVod.Type.valueOf(it)) }
            ?: throw MissingArgumentException("Package id was not specified!")

    companion object
}
