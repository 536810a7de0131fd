/*
 * Leanback browse screen that shows a list of pages under headers and turns user input into RxJava
 * events for a presenter. When header focus moves, the selected position goes to
 * headerPositionSubject. A header click sends it to rowPositionSubject, hiding the headers emits
 * on headersHiddenSubject, and resume and pause emit visibility events. The presenter drives the
 * screen back through the view methods: setMenuItems fills the adapter, onPageSelected moves the
 * header selection, expandMenu and collapseMenu switch the title and search orb, and hideMenuList
 * closes the headers. initViews does the setup: branding, adapter, search orb, page factory
 * registration, and finally the listeners.
 */
package pl.wp.qualano.viper.androidtv.main

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.HeadersSupportFragment.OnHeaderClickedListener
import androidx.leanback.app.HeadersSupportFragment.OnHeaderViewSelectedListener
import androidx.leanback.widget.SearchOrbView
import androidx.leanback.widget.TitleViewAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.core.dpToPx
import app.core.getColorCompat
import app.core.getDrawableCompat
import app.core.showErrorMessage
import app.tv.rows.HeaderItem
import app.tv.rows.SlugHeaderItem
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.BaseTVBrowseFragment
import pl.wp.qualano.viper.androidtv.main.adapter.AtvPageAdapter
import app.view2.Presenter

class AtvMainFragment(
    private val atvPageAdapter: AtvPageAdapter,
    override val mainPresenter: Presenter<AtvMainView>,
    private val atvPageFactory: MainFragmentFactory,
    private val coroutineExceptionHandler: CoroutineExceptionHandler
) :
    BaseTVBrowseFragment<AtvMainView>(), AtvMainView {

    /**
     * These are PublishSubjects, so a subscriber only receives events emitted after it subscribes;
     * earlier focus or click events are not replayed.
     */
    override val headerPositionSubject = PublishSubject.create<Int>()
    override val rowPositionSubject = PublishSubject.create<Int>()
    override val headersHiddenSubject = PublishSubject.create<Unit>()
    override val screenVisibilityEvents = PublishSubject.create<ScreenVisibilityEvent>()
    override val menuClickSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Read live from the headers fragment on each access, so it always matches the current focus.
     */
    override val selectedHeaderPosition: Int
        get() = headersSupportFragment.selectedPosition

    /**
     * The cast relies on the adapter having been set to atvPageAdapter, which initViews does.
     */
    val pageAdapter: AtvPageAdapter
        get() = adapter as AtvPageAdapter


    fun bindListeners() {
        headersSupportFragment.setOnHeaderViewSelectedListener(
            OnHeaderViewSelectedListener { _, _ ->
                headerPositionSubject.onNext(headersSupportFragment.selectedPosition)
            }
        )
        headersSupportFragment.setOnHeaderClickedListener(
            OnHeaderClickedListener { _, _ ->
                rowPositionSubject.onNext(headersSupportFragment.selectedPosition)
            }
        )
        // withHeaders is false once a transition ends with the headers panel closed, so only
        // closing transitions emit.
        setBrowseTransitionListener(object : BrowseSupportFragment.BrowseTransitionListener() {
            override fun onHeadersTransitionStop(withHeaders: Boolean) {
                if (!withHeaders) {
                    headersHiddenSubject.onNext(Unit)
                }
            }
        })
    }

    override fun hideMenuList() {
        // repeatOnLifecycle waits until the fragment is resumed, so a call made while paused runs
        // once on the next resume.
        lifecycleScope.launch(coroutineExceptionHandler) {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                startHeadersTransition(false)
                // Cancelling the outer coroutine stops repeatOnLifecycle, so the transition runs
                // once rather than on every later resume.
                this@launch.cancel()
            }
        }
    }

    /**
     * A null argument leaves that margin unchanged, and values are truncated by toInt, so 20.7 px
     * becomes 20. Views whose layout params are not MarginLayoutParams are left untouched.
     */
    fun View.applyMargins(
        leftMargin: Float?,
        topMargin: Float?,
        rightMargin: Float?,
        bottomMargin: Float?
    ) {
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val p = layoutParams as ViewGroup.MarginLayoutParams
            leftMargin?.let { p.leftMargin = it.toInt() }
            topMargin?.let { p.topMargin = it.toInt() }
            rightMargin?.let { p.rightMargin = it.toInt() }
            bottomMargin?.let { p.bottomMargin = it.toInt() }
            requestLayout()
        }
    }

    override fun collapseMenu() {
        // showTitle(0) hides every title element, so without a visible badge the title shows
        // nothing; the search orb is hidden either way.
        if (badgeDrawable.isVisible) {
            showTitle(TitleViewAdapter.BRANDING_VIEW_VISIBLE)
        } else {
            showTitle(0)
        }

        // Clearing the listener means search orb clicks stop reaching menuClickSubject until
        // expandMenu sets it again.
        setOnSearchClickedListener(null)
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    override fun onPageSelected(position: Int) {
        headersSupportFragment.selectedPosition = position
    }

    override fun expandMenu() {
        if (badgeDrawable.isVisible) {
            // The flags are OR-ed, so with a visible badge both the branding and the search orb
            // are shown.
            showTitle(TitleViewAdapter.BRANDING_VIEW_VISIBLE or TitleViewAdapter.SEARCH_VIEW_VISIBLE)
        } else {
            showTitle(TitleViewAdapter.SEARCH_VIEW_VISIBLE)
        }
        setOnSearchClickedListener {
            menuClickSubject.onNext(Unit)
        }
    }

    override fun onRowClicked(position: Int) {
        openPage(position)
    }

    override fun onPause() {
        // INVISIBLE is emitted before super.onPause and VISIBLE after super.onResume, so the two
        // events bracket the resumed period.
        screenVisibilityEvents.onNext(ScreenVisibilityEvent.INVISIBLE)
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The leanback theme must be applied before super.onCreate, which reads its attributes.
        activity?.setTheme(R.style.WpPilot_LeanbackTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        screenVisibilityEvents.onNext(ScreenVisibilityEvent.VISIBLE)
    }

    override fun initViews(view: View?) {
        badgeDrawable = requireContext().getDrawableCompat(R.drawable.logo_layer)
        // Headers start enabled, and the back key is allowed to toggle the headers panel.
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        brandColor =
            requireContext().getColorCompat(R.color.android_tv_categories_tab_background)

        // The adapter must be set before bindListeners and before any setMenuItems call, because
        // pageAdapter casts it.
        adapter = atvPageAdapter
        activity?.window?.setBackgroundDrawableResource(R.drawable.background_tv)
        startEntranceTransition()
        setupSearchOrb()
        setupPresenters()
        bindListeners()
    }

    /**
     * Reports true only while the headers panel is shown.
     */
    override fun handleBack(): Boolean = isShowingHeaders

    fun setupPresenters() {
        val backgroundManager = BackgroundManager.getInstance(activity)
        backgroundManager.setColor(
            requireContext().getColorCompat(R.color.colorPrimaryDark)
        )
        // Attaching to the activity window lets the BackgroundManager paint the colour set just
        // above behind the fragment.
        backgroundManager.attach(requireActivity().window)
        // The same factory is registered for both header item classes, so rows under either kind
        // of header get their page from atvPageFactory.
        mainFragmentRegistry.registerFragment(
            HeaderItem::class.java,
            atvPageFactory
        )
        mainFragmentRegistry.registerFragment(
            SlugHeaderItem::class.java,
            atvPageFactory
        )
    }

    fun setupSearchOrb() {
        // Title height and orb margins are given in dp and converted to pixels, for example a 200
        // dp title and 20 dp top and 50 dp bottom margins.
        titleView.layoutParams?.height = 200f.dpToPx().toInt()
        titleViewAdapter.searchAffordanceView
            .applyMargins(0f.dpToPx(), 20f.dpToPx(), 0f.dpToPx(), 50f.dpToPx())
        // SearchOrbView.Colors takes the normal colour, the brighter colour used when focused, and
        // the icon colour, in that order.
        searchAffordanceColors = SearchOrbView.Colors(
            ContextCompat.getColor(requireContext(), R.color.white),
            ContextCompat.getColor(requireContext(), R.color.lb_grey),
            ContextCompat.getColor(requireContext(), android.R.color.black)
        )
    }


    override fun setMenuItems(list: List<MenuItem2>) {
        pageAdapter.setItems(list)
    }
}
