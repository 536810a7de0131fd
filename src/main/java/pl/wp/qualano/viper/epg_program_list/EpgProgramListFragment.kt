/*
 * Lists one channel's programs for a day offset, with swipe-to-refresh and scrolling driven by the
 * presenter. Fragment arguments supply offset, channel and optional initial time, each read lazily
 * on first access. The presenter asks for a scroll by calling showNoEpgMessage,
 * scrollToFirstNonCatchupProgram or setInitialDate. Each of these pushes a SessionState into
 * eventSubject, which subscribeToEvents turns into an adapter index and then a scroll on the main
 * thread. setupViews must run before any such request, because the subject drops events that have
 * no subscriber. onDestroyView clears the subscription, and the next setupViews subscribes again.
 */
package pl.wp.qualano.viper.epg_program_list

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import app.core.ScreenVisibilityObserver
import app.core.findView
import app.core.flatMapCompletableToItem
import app.core.getDrawableCompat
import app.core.getErrorText
import app.core.handleError
import app.core.hide
import app.core.isNotNull
import app.core.justOrEmpty
import app.core.show
import app.core.showErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.view2.Presenter
import org.joda.time.DateTime
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.ScreenLoggable
import app.epg6.EpgAdapter
import app.sessionstate.SessionState
import epg.EpgProgramItem
import epg.EpgProgramListView
import logger.event.ScreenStatistic

class EpgProgramListFragment : Hilt_EpgProgramListFragment<EpgProgramListView>(), EpgProgramListView, ScreenLoggable {

    /**
     * Must be assigned before presenter is read.
     */
    lateinit var epgProgramListPresenter: Presenter<EpgProgramListView>

    override val presenter: Presenter<EpgProgramListView>
        get() = epgProgramListPresenter
    override val layoutId: Int
        get() = R.layout.fragment_epg_program_list
    override fun getLogContext() = ScreenStatistic("epgPrograms")
    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()
    /**
     * Holds the scroll subscription. clear() rather than dispose() keeps it usable, so
     * subscribeToEvents can add again after the view is recreated.
     */
    private val disposables = CompositeDisposable()

    /**
     * Falls back to 0 with no arguments; Bundle.getInt also gives 0 when the key is absent.
     */
    override val offsetFromToday by lazy { arguments?.getInt("OFFSET_FROM_TODAY_EXTRA") ?: 0 }
    /**
     * The fallback applies only when arguments are null; a Bundle missing the key still yields 0.
     */
    override val channelId by lazy { arguments?.getInt("EPG_CHANNEL_ID_EXTRA") ?: "-997".toInt() }
    /**
     * Null when the argument is absent or is not a DateTime.
     */
    private val initialTime by lazy { arguments?.getSerializable("INITIAL_TIME_EXTRA") as? DateTime }
    private var programsAdapter = EpgAdapter()
    /**
     * Carries scroll requests; a PublishSubject keeps no history, so requests sent before
     * subscribeToEvents are lost.
     */
    private val eventSubject = PublishSubject.create<SessionState>()

    override val hasContent: Boolean
        get() = programsAdapter.sourceItems.isNotEmpty()

    /**
     * Each read creates a new refresh stream on the current SwipeRefreshLayout.
     */
    override val refreshEvents: Observable<Unit>
        get() = findView<SwipeRefreshLayout>(R.id.swipeRefreshLayout).refreshes()

    override fun getInitialDate() = initialTime

    /**
     * The RecyclerView is set up first so its layout manager exists when the first scroll arrives.
     */
    override fun setupViews() {
        setupRecyclerView()
        subscribeToEvents()
    }

    /**
     * IdleState scrolls to the adapter's last index; for example, 8 items scroll to position 7.
     */
    override fun showNoEpgMessage() {
        eventSubject.onNext(SessionState.IdleState())
    }

    /**
     * FinishedState scrolls to the first non-catchup program, or does nothing if there is none.
     */
    override fun scrollToFirstNonCatchupProgram() {
        eventSubject.onNext(SessionState.FinishedState())
    }

    /**
     * True exactly when a non-catchup program exists, which is the target that
     * scrollToFirstNonCatchupProgram would use.
     */
    override fun hasInitialDate() = programsAdapter.findFirstNonCatchupIndex().isNotNull()

    /**
     * OngoingIn scrolls to the program airing at date, or does nothing if none matches.
     */
    override fun setInitialDate(date: DateTime) = eventSubject.onNext(SessionState.OngoingIn(date))

    override fun showError(error: Throwable) {
        hideRefreshing()
        findView<ProgressBar>(R.id.progress).hide()
        findView<RecyclerView>(R.id.recyclerView).hide()
        findView<TextView>(R.id.txtEmpty).show()
        findView<TextView>(R.id.txtEmpty).text = error.getErrorText(requireContext())
    }

    override fun notifyError(error: Throwable) {
        error.showErrorMessage(requireContext())
        hideRefreshing()
    }

    /**
     * Items are built on the computation scheduler and handed to the adapter on the main thread.
     * The returned Completable does nothing until it is subscribed.
     */
    override fun showPrograms(programs: List<EpgProgram>) = programs.justOrEmpty()
            .observeOn(Schedulers.computation())
            .map { it.map { program -> EpgProgramItem(program) } }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletableToItem { programsAdapter.observeUpdates(it) }
            .ignoreElements()

    override fun showLoading() {
        findView<ProgressBar>(R.id.progress).show()
    }

    /**
     * Also stops the swipe-refresh indicator, so a finished pull-to-refresh does not keep
     * spinning.
     */
    override fun hideLoading() {
        findView<ProgressBar>(R.id.progress).hide()
        hideRefreshing()
    }

    // Maps each scroll request to the adapter position to scroll to
    fun Observable<SessionState>.createEventObservable(): Observable<Int> {
        // flatMap with Observable.empty for a null index means an unmatched request is simply
        // skipped rather than scrolling anywhere.
        return flatMap {
            when (it) {
                is SessionState.FinishedState -> programsAdapter.findFirstNonCatchupIndex()
                        ?.justOrEmpty()
                        ?: Observable.empty()
                is SessionState.OngoingIn -> programsAdapter.findIndexAiringAt(it.time)
                        ?.justOrEmpty()
                        ?: Observable.empty()
                is SessionState.IdleState -> programsAdapter.items.lastIndex.justOrEmpty()
            }
        }
    }

    /**
     * Has no effect unless the fragment's root view is itself the SwipeRefreshLayout.
     */
    private fun hideRefreshing() {
        (view as? SwipeRefreshLayout)?.isRefreshing = false
    }

    fun subscribeToEvents() {
        // Each request waits 200 ms before the index is looked up against the adapter. The scroll
        // then puts that item at the top edge with offset 0. An error ends the stream, so later
        // requests are ignored until the next subscribeToEvents.
        val observable = eventSubject
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .createEventObservable()
                .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribeBy(onNext = { layoutManager.scrollToPositionWithOffset(it, 0) }, onError = { it.handleError() }))
    }

    override fun onDestroyView() {
        // Stops pending delayed scrolls before the RecyclerView they target is destroyed.
        disposables.clear()
        super.onDestroyView()
    }

    private fun setupRecyclerView(): RecyclerView = findView<RecyclerView>(R.id.recyclerView).apply {
        // The layout manager is set before the divider, because the layoutManager property below
        // casts it to read the orientation.
        setLayoutManager(LinearLayoutManager(this@EpgProgramListFragment.context))
        adapter = programsAdapter
        context.getDrawableCompat(R.drawable.epg_channel_list_divider)?.let { divider ->
            addItemDecoration(DividerItemDecoration(context, this@EpgProgramListFragment.layoutManager.orientation).apply {
                setDrawable(divider)
            })
        }
    }

    /**
     * Casts on every read, so it is valid only after setupRecyclerView; with another layout
     * manager the cast throws ClassCastException.
     */
    private val layoutManager: LinearLayoutManager
        get() = findView<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
}
