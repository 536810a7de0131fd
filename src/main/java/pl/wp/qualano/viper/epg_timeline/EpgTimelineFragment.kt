/*
 * Android fragment for a horizontal time strip in the programme guide, driven by its presenter
 * through the TimelineView interface. When the adapter reports a time change, the time is joined
 * with the stored date and pushed into a subject the presenter reads. The same change also scrolls
 * the list to the selected entry. The presenter calls showDate and showTime to set the day and the
 * time, and reads the now, morning and evening button clicks as streams. The stored date is shared
 * state that decides which day every later time is placed on.
 */
package pl.wp.qualano.viper.epg_timeline

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.clicks
import app.core.findViewInFragment
import app.core.handleErrorInView
import app.core.scrollToPosition
import app.core.setVisible
import app.core.showErrorMessage
import app.epg7.EpgTimeAdapter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.view2.Presenter
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import pl.qualano.R
import io.reactivex.Observable
import pl.wp.qualano.util.subscribeObservableDefault
import timeline.TimelineView

@AndroidEntryPoint
class EpgTimelineFragment : Hilt_EpgTimelineFragment<TimelineView>(), TimelineView {

    @Inject
    lateinit var epgTimelinePresenter: Presenter<TimelineView>

    override val layoutId: Int
        get() = R.layout.fragment_epg_timeline

    /**
     * Looked up on each access so the streams follow the current view.
     */
    private val nowClicks get() = findViewInFragment<TextView>(R.id.btnNow).clicks()

    private val morningClicks get() = findViewInFragment<TextView>(R.id.btnMorning).clicks()

    private val eveningClicks get() = findViewInFragment<TextView>(R.id.btnEvening).clicks()

    /**
     * One subject carries both the times picked in the adapter and the times sent by showDate, so
     * the presenter sees a single stream of date-times.
     */
    private val timeSubject = PublishSubject.create<DateTime>()

    private val timelineModel = EpgTimeAdapter()

    /**
     * Holds today until showDate replaces it, so times picked before then land on the current day.
     */
    private var selectedDate: LocalDate = LocalDate.now()

    override val presenter: Presenter<TimelineView>
        get() = epgTimelinePresenter

    /**
     * Both bindings subscribe to the adapter's time changes and are registered with addDisposable.
     */
    override fun setupViews() {
        setupRecyclerView()
        bindTimeSelection()
        bindScrollPosition()
    }

    private fun setupRecyclerView() {
        findViewInFragment<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = timelineModel
        }
    }

    private fun bindTimeSelection() {
        // Every time change becomes a full date-time on the selected day, e.g. 20:15 becomes that
        // day at 20:15.
        addDisposable(timelineModel.timeChanges
            .map { timeToCombine ->
                selectedDate.toDateTime(timeToCombine)
            }
            .subscribeObservableDefault(
                { dateTime ->
                    observeSelectedDate().onNext(dateTime)
                },
                { error ->
                    error.handleErrorInView(this)
                }
            )
        )
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    /**
     * Each call looks the button up again and returns a new click stream for the current view.
     */
    override fun observeEndTimeRequests(): Observable<Unit> = eveningClicks

    override fun observeStartTimeRequests(): Observable<Unit> = morningClicks

    override fun observeNowRequests(): Observable<Unit> = nowClicks

    override fun observeSelectedDate(): PublishSubject<DateTime> {
        return timeSubject
    }

    override fun getCurrentTime(): LocalTime = timelineModel.selectedTime()

    private fun bindScrollPosition() {
        // The emitted time is ignored, and the index is read back from the adapter instead.
        addDisposable(timelineModel.timeChanges
            .map { currentTime ->
                timelineModel.indexOfSelected()
            }
            .subscribeObservableDefault(
                { index ->
                    findViewInFragment<RecyclerView>(R.id.recyclerView).scrollToPosition(index, smooth = true)
                },
                { error ->
                    error.handleErrorInView(this)
                }
            )
        )
    }

    override fun notifyTimeSelected() {
        with(findViewInFragment<RecyclerView>(R.id.recyclerView)) {
            // Jumps straight to the entry, while the binding above scrolls smoothly.
            scrollToPosition(timelineModel.indexOfSelected(), smooth = false)
        }
    }

    override fun showTime(time: LocalTime) {
        timelineModel.publishNearestTime(time)
    }

    override fun showDate(date: LocalDate) {
        // The date is stored before the emit below, so that value and any later time changes use
        // the new day.
        updateDaySelection(date == LocalDate.now())
        selectedDate = date
        // Sends the new day at the time already selected, so changing the day keeps the chosen
        // time.
        observeSelectedDate().onNext(date.toDateTime(timelineModel.selectedTime()))
    }

    // Today offers the "now" button, any other day the "morning" button.
    private fun updateDaySelection(isCurrentDaySelected: Boolean) {
        findViewInFragment<TextView>(R.id.btnNow).setVisible(isCurrentDaySelected)
        findViewInFragment<TextView>(R.id.btnMorning).setVisible(isCurrentDaySelected.not())
    }
}
