/*
 * Loads one day's EPG programs for the attached view's channel and drives the view's loading,
 * list, scroll and error states. Each emission on refreshSubject runs one chain: fetch the
 * channel, build a one-day time frame from the view's day offset, fetch programs, trim them to
 * that day and hand them to the view. Emissions come from the view's refresh events or the initial
 * push in attachView. getSelectedDate, createChannelTimeFrameFor and filterProgramsFromStartOfDay
 * all derive the day from selectedDateState plus the view's offsetFromToday.
 */
package epg

import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.NowProvider
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import app.core.logError
import app.core.mapNotNull
import app.core.doOnNextOrError
import pl.wp.qualano.util.subscribeObservableDefault
import app.model.MelsaLixWithTimeFrame
import base.BasePresenter
import app.view2.Presenter
import io.reactivex.subjects.PublishSubject
import ki.EpgProgramListRouting
import org.joda.time.LocalDate
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.exception.EmptyEpgException
import io.reactivex.Completable

class EpgProgramListPresenter(
        interactor: EpgInteractor,
        routing: EpgProgramListRouting)
    : Presenter<EpgProgramListView>, BasePresenter<EpgProgramListView, EpgInteractor, EpgProgramListRouting>(interactor, routing) {

    /**
     * A PublishSubject keeps no value, so only emissions sent after the chain in attachView
     * subscribes start a load.
     */
    val refreshSubject : PublishSubject<Unit> = PublishSubject.create()
    var selectedDateState = NowProvider

    override fun attachView(attachingView: EpgProgramListView) {
        super.attachView(attachingView)

        // Loading shows only when the view has no content yet. switchMap drops a pending channel
        // or program request when a newer refresh arrives. An empty program list is thrown as
        // EmptyEpgException, so it takes the error path through hideLoading and handleLoadError.
        // retry then resubscribes to refreshSubject, and the chain waits for the next refresh
        // instead of ending.
        addDisposable(refreshSubject.doOnNext { if(view?.hasContent == false) view?.showLoading() }
                .mapNotNull { view?.channelId }
                .switchMap { interactor.getChannel(it) }
                .mapNotNull { it.createChannelTimeFrameFor() }
                .switchMap { interactor.getProgramsForChannels(it) }
                .map { it.filterProgramsFromStartOfDay() }
                .doOnNext { if (it.isEmpty()) throw EmptyEpgException() }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletableToItem { view?.showPrograms(it) ?: Completable.complete() }
                .doOnNextOrError { view?.hideLoading() }
                .doOnError { it.handleLoadError() }
                .retry()
                .subscribeObservableDefault(
                        onNext = { updateView() },
                        onError = { it.handleLoadError() })
        )

        // Each refresh event from the view re-enters the load chain through refreshSubject.
        addDisposable(view?.refreshEvents?.subscribeObservableDefault({
            refreshSubject.onNext(Unit)
        },{
            it.handleLoadError()
        }))

        // Sent after both subscriptions exist, because an earlier emission would be lost.
        refreshSubject.onNext(Unit)
    }

    /**
     * Null while no view is attached. For example, an offsetFromToday of 2 with current day D
     * gives D+2.
     */
    fun getSelectedDate(): LocalDate? = view?.let{
        val offset = it.offsetFromToday
        selectedDateState.currentDate().plusDays(offset)
    }

    /**
     * Keeps only programs starting at or after the start of the selected day. Earlier-starting
     * programs returned for the frame are dropped. With no view attached, the list is returned
     * unchanged.
     */
    fun List<EpgProgram>.filterProgramsFromStartOfDay(): List<EpgProgram> {
        return getSelectedDate()?.toDateTimeAtStartOfDay()?.let { startOfDayDate ->
            val startOfDayMillis = startOfDayDate.millis
            filter { it.startTimeInMillis >= startOfDayMillis }
        } ?: this
    }

    /**
     * Builds a one-day frame for this channel alone. With offset 1 and current day D, it runs from
     * the start of D+1 to the start of D+2. It returns null while no view is attached.
     */
    fun EpgChannel.createChannelTimeFrameFor(): MelsaLixWithTimeFrame? {
        return view?.let {
            val offset = it.offsetFromToday
            MelsaLixWithTimeFrame(
                    listOf(this),
                    selectedDateState.currentDate().plusDays(offset).toDateTimeAtStartOfDay(),
                    selectedDateState.currentDate().plusDays(offset + 1).toDateTimeAtStartOfDay())
        }
    }

    /**
     * Checked in order. An initial date from the view is passed back to setInitialDate. Otherwise,
     * if hasInitialDate is true, the view scrolls to the first non-catchup program. Otherwise the
     * no-EPG message is shown.
     */
    fun updateView() =
        when {
            view?.getInitialDate() != null -> view?.setInitialDate(view?.getInitialDate()!!)
            view?.hasInitialDate() == true -> view?.scrollToFirstNonCatchupProgram()
            else -> view?.showNoEpgMessage()
        }

    /**
     * When the view has no content, the error is logged and passed to showError. When the view
     * already has content, or no view is attached, handleErrorInView handles it instead. With no
     * view, the comparison is false.
     */
    fun Throwable.handleLoadError() =
        if(view?.hasContent == false) {
            handleError()
            Unit
        } else {
            handleErrorInView(view)
        }

    private fun Throwable.handleError() {
        logError()
        view?.showError(this)
    }
}
