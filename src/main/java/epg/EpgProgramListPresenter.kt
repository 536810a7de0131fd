package epg

import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.NowProvider
import app.core.flatMapCompletableThenItem
import app.core.handleErrorInView
import app.core.logError
import app.core.mapNotNullObservable
import app.core.runOnNextOrError
import app.core.subscribeWithErrorHandling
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
     * Every emission triggers a full reload of the channel and its programs.
     */
    val refreshSubject : PublishSubject<Unit> = PublishSubject.create()
    var selectedDateState = NowProvider.DEFAULT

    override fun attachView(attachingView: EpgProgramListView) {
        super.attachView(attachingView)

        // Loading is shown only when isAttached() is false; with no view, the null check skips it.
        addDisposable(refreshSubject.doOnNext { if(view?.isAttached() == false) view?.showLoading() }
                .mapNotNullObservable { view?.getChannelId() }
                .switchMap { interactor.getChannel(it) }
                .mapNotNullObservable { it.createChannelTimeFrameFor() }
                .switchMap { interactor.getProgramsForChannels(it) }
                .map { it.filterProgramsFromStartOfDay() }
                .doOnNext { if (it.isEmpty()) throw EmptyEpgException() }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletableThenItem { view?.showPrograms(it) ?: Completable.complete() }
                .runOnNextOrError { view?.hideLoading() }
                .subscribeWithErrorHandling(
                        onNext = { updateView() },
                        onError = { it.handleLoadError() })
        )

        addDisposable(view?.refreshEvents?.subscribeWithErrorHandling({
            refreshSubject.onNext(Unit)
        },{
            it.handleLoadError()
        }))

        // Triggers the first load immediately after subscriptions are set up.
        refreshSubject.onNext(Unit)
    }

    /**
     * Returns null when no view is attached; the date is today plus the view's day offset.
     */
    fun getSelectedDate(): LocalDate? = view?.let{
        val offset = it.getOffsetFromToday()
        selectedDateState.getNow().dateAfterDays(offset)
    }

    /**
     * Drops programs that start before midnight of the selected day; with no view the list is
     * returned unfiltered.
     */
    fun List<EpgProgram>.filterProgramsFromStartOfDay(): List<EpgProgram> {
        return getSelectedDate()?.toDateTimeAtStartOfDay()?.let { startOfDayDate ->
            val startOfDayMillis = startOfDayDate.millis
            filter { it.startTimeInMillis >= startOfDayMillis }
        } ?: this
    }

    /**
     * The window spans one day: for offset 2 it runs from midnight two days ahead to midnight
     * three days ahead.
     */
    fun EpgChannel.createChannelTimeFrameFor(): MelsaLixWithTimeFrame? {
        return view?.let {
            val offset = it.getOffsetFromToday()
            MelsaLixWithTimeFrame(
                    listOf(this),
                    selectedDateState.getNow().dateAfterDays(offset).toDateTimeAtStartOfDay(),
                    selectedDateState.getNow().dateAfterDays(offset + 1).toDateTimeAtStartOfDay())
        }
    }

    /**
     * An initial date takes priority; having one without a value shows the no-EPG message,
     * otherwise the empty state.
     */
    fun updateView() =
        when {
            view?.getInitialDate() != null -> view?.setInitialDate(view?.getInitialDate()!!)
            view?.hasInitialDate() == true -> view?.showNoEpgMessage()
            else -> view?.showEmptyState()
        }

    /**
     * Unattached views log and show the loading error; attached views delegate to
     * handleErrorInView.
     */
    fun Throwable.handleLoadError() =
        if(view?.isAttached() == false) {
            handleError()
            Unit
        } else {
            handleErrorInView(this, view)
        }

    private fun Throwable.handleError() {
        logError(this)
        view?.showLoadingError(this)
    }
}
