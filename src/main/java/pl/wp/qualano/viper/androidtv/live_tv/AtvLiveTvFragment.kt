/*
 * Runs the Android TV live TV rows screen, with a rows adapter and a presenter typed to
 * LiveTvEvents. Card clicks are sorted by type into Rx subjects, which the observe methods hand
 * out. Every clicked and selected item is also sent into shared flows that feed the adapter's
 * carousel row. Row updates and scrolling wait until the grid view exists. After each update, the
 * index of the first Loading section goes into a state flow, and while the view is started the
 * carousel row is attached at that index.
 */
package pl.wp.qualano.viper.androidtv.live_tv

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.home.cards.ChannelListSection
import app.home.cards.HeaderCard
import app.home.cards.SettingsCard
import app.core.FragmentVisibilityObserver
import app.core.showErrorMessage
import views.SwipeEventSource
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.logging2.LoggerHub
import app.view2.Presenter
import logger.event.ScreenStatistic
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.BaseTVRowsFragment
import pl.wp.qualano.viper.androidtv.live_tv.adapter.AtvLiveTvAdapter
import pl.wp.qualano.widget.dialog.ProgressDialog

class AtvLiveTvFragment(
    presenter: Presenter<LiveTvEvents>,
    private val log: LoggerHub,
    private val liveTvAdapter: AtvLiveTvAdapter,
    private val screenVisibilityFromBackstackChangesDelegate: FragmentVisibilityObserver,
    private val coroutineExceptionHandler: CoroutineExceptionHandler
) : BaseTVRowsFragment<LiveTvEvents>(presenter), LiveTvEvents, SwipeEventSource {

    /**
     * Each subject is returned as is by one getter, and the names do not match one to one: for
     * example, selectSubject backs observeFavouritesClicks, focusSubject backs observeLoginClicks
     * and showSubject backs observePackageClicks.
     */
    private val channelCardSubject = PublishSubject.create<ChannelCard>()
    private val showSubject = PublishSubject.create<Unit>()
    private val focusSubject = PublishSubject.create<Unit>()
    private val selectSubject = PublishSubject.create<Unit>()
    private val retrySubject = PublishSubject.create<Unit>()
    private val hideSubject = PublishSubject.create<Unit>()
    private val backSubject = PublishSubject.create<Unit>()
    private val rowSelectedSubject = PublishSubject.create<Unit>()
    /**
     * Lazy, so the dialog is built from the fragment's context at its first show, not at
     * construction.
     */
    private val loadingDialog by lazy { ProgressDialog(context) }
    /**
     * These flows have no replay or buffer, so an emit waits until the current collectors take the
     * value, and a value sent with no collector is dropped.
     */
    private val cardClickFlow = MutableSharedFlow<Any>()
    private val itemSelectFlow = MutableSharedFlow<Any?>()
    /**
     * Null means the last row list had no Loading section, so nothing is attached.
     */
    private val selectedIndexState = MutableStateFlow<Int?>(null)

    override fun scrollToPosition(position: Int) {
        // Deferred, so a scroll asked for before the view exists still runs; true requests a
        // smooth scroll.
        waitForVerticalGridView { setSelectedPosition(position, true) }
    }

    override fun getChannelClickSubject() = rowSelectedSubject

    override fun initRowsViews(view: View) {
        // Cleared first, so a recreated view does not show rows left from an earlier one.
        liveTvAdapter.clear()
        adapter = liveTvAdapter
        initOnCardClickedListener()
    }

    override fun showError(error: Throwable) = error.showErrorMessage(requireContext())

    override fun observeFavouritesClicks() = selectSubject

    override fun observeRegisterClicks() = retrySubject

    override fun observeChannelCardClicks() = channelCardSubject

    override fun observeLoginClicks() = focusSubject

    override fun observeBackClicks() = backSubject

    override fun onLoginClick() {
        loadingDialog.show()
    }

    override fun observePackageClicks() = showSubject

    override fun onPlayerClick() {
        loadingDialog.cancel()
    }

    override fun observeEpgClicks() = hideSubject

    fun initOnCardClickedListener() {
        setOnItemViewClickedListener { _, item, _, _ ->
            lifecycleScope.launch(coroutineExceptionHandler) {
                // Emitting happens in a coroutine because emit can suspend, and the click callback
                // must not block.
                cardClickFlow.emit(item!!)
            }
            // The when has no else, so any other item type only reaches cardClickFlow.
            when (item) {
                is ChannelCard -> observeChannelCardClicks().onNext(item)
                is SettingsCard.LoginCard -> observeLoginClicks().onNext(Unit)
                is SettingsCard.AddFavouritesCard -> observeFavouritesClicks().onNext(Unit)
                is HeaderCard -> observePackageClicks().onNext(Unit)
            }
        }
        setOnItemViewSelectedListener { _, item, _, _ ->
            lifecycleScope.launch(coroutineExceptionHandler) {
                // A null item is passed on unchanged.
                itemSelectFlow.emit(item)
            }
        }
    }

    override val screenVisibilityEvents: io.reactivex.Observable<ScreenVisibilityEvent>
        get() = screenVisibilityFromBackstackChangesDelegate.screenVisibilityEvents

    override fun updateCategoryTypes(types: List<ChannelListSection>) {
        waitForVerticalGridView {
            liveTvAdapter.updateRows(types)
            // For example, [Header, Loading, Loading] gives index 1, and a list with no Loading
            // section gives -1, which is stored as null.
            val index = types.indexOfFirst { it is ChannelListSection.Loading }
            // This is set inside the deferred action, so it always follows the adapter update it
            // describes.
            selectedIndexState.value = if (index == -1) null else index
        }
    }

    override fun observeFavouritesVisible(): io.reactivex.subjects.BehaviorSubject<Boolean> {
        return liveTvAdapter.isLoggedInSubject
    }

    /** Polls every 100 ms until the rows grid view exists, then runs [action]. */
    fun waitForVerticalGridView(action: () -> Unit) {
        lifecycleScope.launch(coroutineExceptionHandler) {
            var verticalGridView: VerticalGridView? = null
            // The loop runs in lifecycleScope, so it stops when the fragment is destroyed.
            while (verticalGridView == null) {
                verticalGridView = getVerticalGridView()
                // The delay also runs after the grid is found, so action always starts at least
                // 100 ms later.
                delay(100)
            }
            action()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        screenVisibilityFromBackstackChangesDelegate.attachToFragment(this)
        super.onCreate(savedInstanceState)
        // The rows adapter has stable ids, which the grid's bridge takes only before the grid
        // observes it, so it is handed over before the view exists.
        adapter = liveTvAdapter
    }

    override fun onPause() {
        log.publishStatistic(ScreenStatistic("tv"))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // onPause publishes the same "tv" screen as a statistic, while onResume publishes it as an
        // event.
        log.publishEvent(ScreenStatistic("tv"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch(coroutineExceptionHandler) {
            // Collection stops at STOP and restarts at START. Because a StateFlow gives its
            // current value to each new collector, the carousel is attached again after every
            // restart. collectLatest drops an attach still in progress when a newer index arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                selectedIndexState.collectLatest { index ->
                    index?.let {
                        liveTvAdapter.carouselRow.onAttach(
                            this@AtvLiveTvFragment,
                            it,
                            cardClickFlow,
                            itemSelectFlow
                        )
                    }
                }
            }
        }
    }
}
