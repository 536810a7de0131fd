package pl.wp.qualano.viper.epg_program_list

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import extensions.doOnNextCompletable
import extensions.findView
import extensions.getDrawableCompat
import extensions.getErrorText
import extensions.handleError
import extensions.hide
import extensions.isNotNull
import extensions.justOrEmpty
import extensions.safeAs
import extensions.show
import extensions.showErrorMessage
import extensions.subscribeBy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.view2.Presenter
import org.joda.time.DateTime
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.viper._base.ScreenLoggable
import app.epg6.EpgAdapter
import app.sessionstate.SessionState
import programitem.EpgProgramItem
import epg.EpgProgramListView
import logger.event.ScreenStatistic

internal class EpgProgramListFragment : Hilt_EpgProgramListFragment<EpgProgramListView>(), EpgProgramListView, ScreenLoggable {

    lateinit var epgProgramListPresenter: Presenter<EpgProgramListView>

    override val presenter: Presenter<EpgProgramListView>
        get() = epgProgramListPresenter
    override val layoutResId: Int
        get() = R.layout.fragment_epg_program_list
    override val logContext: ScreenStatistic = ScreenStatistic("epgPrograms")

    /**
     * A missing argument bundle or key gives offset 0.
     */
    private val offsetFromToday by lazy { arguments?.getInt("OFFSET_FROM_TODAY_EXTRA") ?: 0 }
    /**
     * A missing channel id falls back to -997.
     */
    private val channelId by lazy { arguments?.getInt("EPG_CHANNEL_ID_EXTRA") ?: "-997".toInt() }
    private val initialTime by lazy { arguments?.getSerializable("INITIAL_TIME_EXTRA") as? DateTime }
    private var programsAdapter = EpgAdapter()
    private val eventSubject = PublishSubject.create<SessionState>()

    override val hasContent: Boolean
        get() = programsAdapter.sourceItems.isNotEmpty()

    override val refreshEvents: Observable<Unit>
        get() = findView<SwipeRefreshLayout>(R.id.swipeRefreshLayout).refreshes()

    override fun getOffsetFromToday() = offsetFromToday

    override fun getChannelId() = channelId

    override fun getInitialDate() = initialTime

    override fun onViewCreated(view: View) {
        setupRecyclerView()
        subscribeToEvents()
    }

    override fun showNoEpgMessage() {
        eventSubject.onNext(SessionState.IdleState())
    }

    override fun scrollToFirstNonCatchupProgram() {
        eventSubject.onNext(SessionState.FinishedState())
    }

    /**
     * An initial date exists only when the adapter holds a program that is not catch-up.
     */
    override fun hasInitialDate() = programsAdapter.findFirstNonCatchupIndex().isNotNull()

    /**
     * The three event methods only queue a SessionState; the scroll itself happens later, in
     * subscribeToEvents.
     */
    override fun setInitialDate(time: DateTime) = eventSubject.onNext(SessionState.OngoingInState(time))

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
     * Programs are mapped to items off the main thread, then the adapter update runs on the main
     * thread. The completable waits for the adapter's update and emits nothing.
     */
    override fun showPrograms(programs: List<EpgProgram>) = justOrEmpty(programs)
            .observeOn(Schedulers.a())
            .map { it.map { program -> EpgProgramItem(program) } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNextCompletable { programsAdapter.observeUpdates(it) }
            .ignoreElements()

    override fun showLoading() {
        findView<ProgressBar>(R.id.progress).show()
    }

    override fun hideLoading() {
        findView<ProgressBar>(R.id.progress).hide()
        hideRefreshing()
    }

    // Maps each scroll request to the adapter position to scroll to
    fun Observable<SessionState>.createEventObservable(): Observable<Int> {
        // A state with no matching index yields empty, so no scroll happens. For example, no
        // program airing at the requested time means the list keeps its position.
        return flatMap {
            when (it) {
                is SessionState.FinishedState -> programsAdapter.findFirstNonCatchupIndex()
                        ?.let(::justOrEmpty)
                        ?: Observable.empty()
                is SessionState.OngoingInState -> programsAdapter.findIndexAiringAt(it.time)
                        ?.let(::justOrEmpty)
                        ?: Observable.empty()
                is SessionState.IdleState -> justOrEmpty(programsAdapter.items.lastIndex)
            }
        }
    }

    /**
     * Only has an effect when the fragment's root view is the SwipeRefreshLayout; any other root
     * leaves refreshing as it is.
     */
    private fun hideRefreshing() {
        (view as? SwipeRefreshLayout)?.isRefreshing = false
    }

    /**
     * The 200 ms delay gives the adapter time to apply a just-submitted list before indexes are
     * looked up. Index lookup runs on a background scheduler, and scrolling runs on the main
     * thread.
     */
    fun subscribeToEvents() {
        val observable = eventSubject
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.a())
                .createEventObservable()
                .observeOn(AndroidSchedulers.mainThread())

        // Offset 0 puts the target program at the top edge. The subscription is registered so it
        // is disposed together with the fragment.
        addDisposable(observable.subscribeBy({ layoutManager.scrollToPositionWithOffset(it, 0) }, { it.handleError() }))
    }

    private fun setupRecyclerView(): RecyclerView = findView<RecyclerView>(R.id.recyclerView).apply {
        layoutManager = LinearLayoutManager(this@EpgProgramListFragment.context)
        adapter = programsAdapter
        getDrawableCompat(context, R.drawable.epg_channel_list_divider)?.let { divider ->
            addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation).apply {
                setDrawable(divider)
            })
        }
    }

    private val layoutManager: LinearLayoutManager
        get() = findView<RecyclerView>(R.id.recyclerView).layoutManager!!.safeAs(LinearLayoutManager::class) as LinearLayoutManager
}
