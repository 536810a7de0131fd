/*
 * Loads one channel's programs for the day chosen by the view, shows them and then scrolls to a
 * starting position. Each emission of loadProgramsSubject runs one pass: fetch the channel, build
 * a one-day query, fetch and filter the programs, then hand them to the view. Retry clicks push
 * the same trigger. Errors hide the loading state and go to fail.
 */
package pl.wp.qualano.viper.epg_program_list

import base.BasePresenter
import contract.EpgProgramListInteractor
import contract.EpgProgramListView
import epg.EpgProgramQuery
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import org.joda.time.LocalDate
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.exception.EmptyEpgException
import pl.wp.qualano.util.doOnNextOrError
import pl.wp.qualano.util.emitAfterCompletable
import pl.wp.qualano.util.mapNonNullElements
import pl.wp.qualano.util.subscribeObservableDefault
import ki.EpgProgramListRouting
import util.DateTimeProvider
import pl.wp.qualano.util.ErrorHandler

class EpgProgramListPresenter : BasePresenter<EpgProgramListView, EpgProgramListInteractor, EpgProgramListRouting> {

    /**
     * Carries no data; each emission only starts a load pass. As a PublishSubject it does not
     * replay, so a trigger sent before subscription is lost.
     */
    private val loadProgramsSubject = PublishSubject.create<Unit>()
    private var dateTimeFactory: DateTimeProvider = DateTimeProvider

    constructor(
        interactor: EpgProgramListInteractor,
        routing: EpgProgramListRouting
    ) : super(interactor, routing)

    override fun attachView(attachingView: EpgProgramListView) {
        super.attachView(attachingView)

        // switchMap lets a new trigger drop a fetch still running for an older one. An empty
        // filtered list becomes an EmptyEpgException and takes the same error path as a failed
        // fetch. retry then resubscribes, and the next load waits for a retry click.
        val programsObservable =

            loadProgramsSubject
                .doOnNext { if (view?.isContentShown() == false) view?.showLoading() }
                .mapNonNullElements { view?.getChannelId() }
                .switchMap { interactor.getChannel(it) }
                .mapNonNullElements { ch ->
                    buildQuery(ch)
                }
                .switchMap { interactor.getPrograms(it) }
                .map(::filterProgramsFromNow)
                .doOnNext { if (it.isEmpty()) throw EmptyEpgException() }
                .observeOn(AndroidSchedulers.mainThread())
                .emitAfterCompletable { view?.showPrograms(it) ?: Completable.k() }
                .doOnNextOrError { view?.hideLoading() }
                .doOnError { fail(it) }
                .retry()

        addDisposable(
            programsObservable.subscribeObservableDefault(
                { scrollToInitialProgram() },
                { error -> fail(error) }
            )
        )

        // Reloads the programs each time the view asks for a retry
        val retryDisposable = view?.retryClicks()?.subscribeObservableDefault(
            { loadProgramsSubject.onNext(Unit) },
            { error -> fail(error) }
        )
        addDisposable(retryDisposable)

        // Sent only after both subscriptions exist, so the first load is not lost.
        loadProgramsSubject.onNext(Unit)
    }

    /**
     * Order of choice: an explicit initial program time, then the current program when the view
     * shows today, else the top of the list.
     */
    private fun scrollToInitialProgram() =
        if (view?.getInitialProgramTime() != null) view?.scrollToProgramAt(view?.getInitialProgramTime()!!)
        else if (view?.isCurrentDay() == true) view?.scrollToCurrentProgram()
        else view?.scrollToTop()

    /**
     * Before content is shown, the error replaces the screen; once programs are visible they stay
     * and ErrorHandler handles the error.
     */
    private fun fail(error: Throwable) =
        if (view?.isContentShown() == false) {
            displayError(error)
        } else
            ErrorHandler.handleError(error, view)

    private fun displayError(error: Throwable) {
        ErrorHandler.logError(error)
        view?.showError(error)
    }

    /**
     * Null when no view is attached, and then filterProgramsFromNow returns the list unfiltered.
     */
    private fun getSelectedDate(): LocalDate? {
        view?.let {
            return dateTimeFactory.currentDate().o(it.getDayOffset())
        }
        return null
    }

    // Drops the programs that start before the selected day
    private fun filterProgramsFromNow(programs: List<EpgProgram>): List<EpgProgram> {
        val filterMillis = getSelectedDate()?.toDateTimeAtStartOfDay()?.millis ?: return programs
        return programs.filter { it.startTime >= filterMillis }
    }

    /**
     * Spans the start of the day for the view's offset up to the start of the day for offset plus
     * one; yields null without a view.
     */
    private fun buildQuery(ch: EpgChannel): EpgProgramQuery? =
        view?.let {
            val dayOffset = it.getDayOffset()
            EpgProgramQuery(
                listOf(ch),
                dateTimeFactory.currentDate().o(dayOffset).toDateTimeAtStartOfDay(),
                dateTimeFactory.currentDate().o(dayOffset + 1).toDateTimeAtStartOfDay()
            )
        }
}
