/*
 * Drives a programme-guide screen by subscribing, in attachView, to the view's event streams and
 * joining them to interactor calls and other presenters. On attach it asks the current-time
 * presenter to refresh, may reset the stored providers, passes the owned channels to the view and
 * loads a six-hour window of programmes, grouped per channel, from the selected date. It also
 * routes swipes to the timeline, throttled channel taps to the main presenter, and a chosen
 * channel to the player before the main screen switches to the TV tab. Every subscription is
 * registered with addDisposable, and refreshSubject links date and refresh events to the progress
 * indicator.
 */
package app.epg

import base.BasePresenter
import app.core.OptionalPair
import app.core.doOnNextOrError
import app.core.flatMapCompletableToItem
import app.core.flatMapCompletableToSingle
import app.core.flatMapMaybe
import app.core.handleError
import app.core.pairWithEventSupplier
import app.core.pairSingleOrErrorWithEvent
import app.core.presenterEventSingleOrError
import app.core.presenterSingleOrError
import app.core.showErrorInView
import app.core.showErrorMessage
import app.clock2.CurrentTimePresenter
import app.events3.ChannelSelection
import app.model.MelsaLixWithTimeFrame
import app.view2.Presenter
import app.timing.HALF_HOUR
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlin.collections.emptyList
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.exception.NoInternetException
import pl.wp.qualano.util.view.swipe.SwipeEvent
import pl.wp.qualano.viper.main.MainPresenter
import pl.wp.qualano.viper.player.PlayerPresenter
import timeline.TimelinePresenter
import java.util.concurrent.TimeUnit
import ki.EpgProgramListRouting
import pl.wp.qualano.util.subscribeObservableDefault

class EpgPresenter(interactor: MelsaLixSource, routing: EpgProgramListRouting) :
    BasePresenter<EpgView, MelsaLixSource, EpgProgramListRouting>(interactor, routing), Presenter<EpgView> {

    /**
     * setSelectedDate and the view's channels-refresh events push Unit here; inside this class the
     * only subscriber shows progress on the main thread.
     */
    val refreshSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * Looks up CurrentTimePresenter, calls emitRefresh on it, then drops the value so callers only
     * see completion or error.
     */
    fun observeEpgSync(): Completable {
        return presenterSingleOrError(CurrentTimePresenter::class.java)
            .doOnSuccess { it.emitRefresh() }
            .ignoreElement()
    }

    /**
     * If the view reports no content, the error replaces the screen through showError; otherwise
     * it is only notified. With no view attached, hasContent is null, the else branch runs and
     * notifyError is skipped by the safe call.
     */
    fun Throwable.handleSyncError() {
        handleError()
        if (view?.hasContent == false) {
            view?.showError(this)
        } else {
            view?.notifyError(this)
        }
    }

    /**
     * Keeps only providers named exactly "WP Pilot"; from [A, "WP Pilot"] one provider is saved,
     * and if none match the empty filter completes without calling saveEpgTvProviders.
     */
    fun loadFilteredChannelsEpg(): Completable {
        return interactor.getAllEpgTvProviders()
            .flatMapIterable { it }
            .filter { it.name == "WP Pilot" }
            .toList()
            .filter { it.isNotEmpty() }
            .flatMapCompletable { interactor.saveEpgTvProviders(it) }
    }

    /**
     * Does nothing unless checkOnlyWpPilotProvider yields true; the refresh steps run in order,
     * and an empty result from either one skips the remaining steps.
     */
    fun resetEpgIfNeeded(): Completable {
        return interactor.checkOnlyWpPilotProvider()
            .filter { shouldReset -> shouldReset }
            .flatMapMaybe { interactor.refreshOwnedMelsaLix() }
            .flatMapMaybe { interactor.refreshOwnedTvProviders() }
            .flatMapCompletable { loadFilteredChannelsEpg() }
    }

    fun setSelectedDate(date: DateTime) {
        view?.showDate(date)
        refreshSubject.onNext(Unit)
    }

    /**
     * RIGHT passes true as the second modifyTime argument and LEFT uses its default; any other
     * swipe is ignored.
     */
    fun TimelinePresenter.openSwipeDirection(swipeEvent: SwipeEvent) {
        when (swipeEvent) {
            SwipeEvent.RIGHT -> modifyTime(HALF_HOUR, true)
            SwipeEvent.LEFT -> modifyTime(HALF_HOUR)
            else -> Unit
        }
    }

    /**
     * Lets the list through only while a view is attached and lacks these channels, so the empty
     * fallback after a failed load never overwrites a grid that already shows them.
     */
    fun Observable<List<EpgProgram>>.filterProgramsForChannels(
        channels: List<EpgChannel>
    ): Observable<List<EpgProgram>> =
        filter { view.hasNoChannelsInView(channels) }

    /**
     * Drops channel lists while no date is selected; the time!! in the programme chain depends on
     * this.
     */
    fun Observable<List<EpgChannel>>?.filterChannelsNonNull(): Observable<List<EpgChannel>>? =
        this?.filter { view?.getSelectedDate() != null }

    fun EpgView?.hasNoChannelsInView(channels: List<EpgChannel>): Boolean =
        this != null && !containsChannels(channels)

    /**
     * Groups programmes by stationId, then gives each channel the group whose key equals its id,
     * in channel order. With station ids 1, 1, 2 and channels 1 and 3 the result is {1: two
     * programmes, 3: empty}, and station 2 is dropped.
     */
    fun Observable<List<EpgProgram>>.matchProgramsToChannels(
        channels: List<EpgChannel>
    ): Observable<Map<EpgChannel, List<EpgProgram>>> =
        observeOn(Schedulers.io())
            .map { programs -> programs.groupBy { it.stationId } }
            .map { programsForChannelIds ->
                channels.associateWith { channel ->
                    programsForChannelIds.entries.firstOrNull { channel.id == it.key }?.value.orEmpty()
                }
            }

    /**
     * super.attachView runs first so that the view used by the subscriptions below is available.
     */
    override fun attachView(attachingView: EpgView) {
        super.attachView(attachingView)
        addDisposable(
            observeEpgSync().subscribeBy(
                onError = { it.showErrorInView(view) }
            )
        )
        // showLoading runs only when this Single is subscribed, which starts the chain below.
        val single = Single.fromCallable { view?.showLoading() }
        // The reset must finish before the owned channels are fetched; errors up to this point go
        // to handleSyncError on the main thread.
        addDisposable(
            single
                .flatMapCompletableToSingle { resetEpgIfNeeded() }
                .flatMapObservable { interactor.getOwnedMelsaLix() }
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { e: Throwable ->
                    e.handleSyncError()
                    // Ending with an empty stream means the error already handled above does not
                    // also reach subscribeBy.
                    Observable.empty()
                }
                .flatMapCompletableToItem { view?.removeChannels(it) ?: Completable.complete() }
                .doOnNextOrError { view?.hideLoading() }
                .subscribeBy(onError = { it.handleSyncError() })
        )
        // Each date change or channels refresh shows progress on the main thread.
        addDisposable(
            refreshSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { view?.showProgress() }
                .subscribeObservableDefault(
                    onError = { it.showErrorInView(view) }
                )
        )
        // Each swipe is paired with the TimelinePresenter, which then shifts time by HALF_HOUR.
        addDisposable(
            view?.observeSwipeEvents()
                ?.flatMapSingle { it.presenterEventSingleOrError(TimelinePresenter::class.java) }
                ?.subscribeObservableDefault(
                    onNext = { (event, timeline) -> timeline.openSwipeDirection(event) },
                    onError = { it.showErrorInView(view) }
                )
        )
        // Each channel list is paired with the selected date and queries a window of six hours, so
        // a date at 18:00 asks for programmes until midnight.
        addDisposable(
            view?.observeMelsaLix()?.filterChannelsNonNull()
                ?.pairWithEventSupplier { view?.getSelectedDate() }
                ?.flatMap { (time, channels) ->
                    interactor.getEpgPrograms(MelsaLixWithTimeFrame(channels, time!!, time.plusHours(6)))
                        .doOnError { e ->
                            e.handleError()
                            // Without internet the empty state is shown; any other failure is
                            // shown as an error, and the stream then falls back to an empty list.
                            if (e is NoInternetException) {
                                view?.showEmptyState()
                            } else {
                                view?.showError(e)
                            }
                        }
                        .onErrorResumeNext { _: Throwable ->
                            Observable.just(emptyList<EpgProgram>()).filterProgramsForChannels(channels)
                        }
                        .observeOn(Schedulers.io())
                        .matchProgramsToChannels(channels)
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onNext = { view?.showEpgPrograms(it) },
                    onError = { it.showErrorInView(view) }
                )
        )
        // A channels refresh reuses the same progress path as a date change.
        addDisposable(
            view?.observeChannelsRefresh()
                ?.subscribeObservableDefault(
                    onNext = { refreshSubject.onNext(Unit) }
                )
        )
        // After a tap, further taps within 500 ms are dropped, and switchMapSingle discards a
        // pending MainPresenter lookup when a newer tap arrives.
        addDisposable(
            view?.observeChannelSelection()
                ?.throttleFirst(500L, TimeUnit.MILLISECONDS)
                ?.map { OptionalPair(it, view?.getSelectedDate()) }
                ?.filter { (_, time) -> time != null }
                ?.switchMapSingle { (channel, time) ->
                    presenterSingleOrError(MainPresenter::class.java)
                        .doOnSuccess { presenter -> presenter.openChannelEpg(channel.id, time!!) }
                }
                ?.subscribeObservableDefault(
                    onError = { it.showErrorInView(view) }
                )
        )

        // The channel is fetched by pilotId, started manually in the player, and then the main
        // presenter shows the TV tab and page on the main thread.
        addDisposable(
            view?.observeSelectedChannel()
                ?.flatMap { interactor.getChannelById(it.pilotId!!) }
                ?.flatMapSingle
                {
                    presenterSingleOrError(PlayerPresenter::class.java).pairSingleOrErrorWithEvent(it)
                }
                ?.doOnNext { (channel, player) ->
                    player.handlePlaybackEvent(ChannelSelection.Selected.Manual(channel))
                }
                ?.flatMapSingle { presenterSingleOrError(MainPresenter::class.java) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onNext = { presenter ->
                        presenter.showTab(MainTab.TV)
                        presenter.showTvPage()
                    },
                    onError = { it.showErrorInView(view) }
                )
        )
    }
}
