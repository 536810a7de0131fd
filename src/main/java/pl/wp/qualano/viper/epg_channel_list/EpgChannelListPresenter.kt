/*
 * Presenter that connects the EPG channel list view to its interactor and to the main, player,
 * timeline and synchronizer presenters. On attach it subscribes to a set of streams: the EPG sync
 * notice, the first load (optional provider reset, then channels), program reloads, swipes, date
 * changes, channel clicks and open-channel requests. The reloadEpgProgramsEvents subject is the
 * shared state: time changes and onDateSelected push into it, and its subscriber clears the shown
 * programs. Program loads query a six-hour window, then group the results by channel on the
 * computation scheduler. Every subscription goes through addDisposable.
 */
package pl.wp.qualano.viper.epg_channel_list

import base.BasePresenter
import pl.wp.qualano.util.ErrorHandler
import common.ValuePair
import common.getInstance
import common.getWithArg
import common.pairWith
import common.pairWithSupplied
import epg.EpgProgramQuery
import epgchannellist.EpgChannelListInteractor
import epgchannellist.EpgChannelListView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.exception.NoInternetException
import pl.wp.qualano.util.asObservable
import pl.wp.qualano.util.doOnEmission
import pl.wp.qualano.util.flatMapCompletableToMaybe
import pl.wp.qualano.util.flatMapCompletableToObservable
import pl.wp.qualano.util.flatMapCompletableToSingle
import pl.wp.qualano.util.subscribeSafely
import pl.wp.qualano.util.view.swipe.SwipeEvent
import pl.wp.qualano.viper.epg_timeline.EpgTimelinePresenter
import pl.wp.qualano.viper.main.MainPresenter
import pl.wp.qualano.viper.player.PlayerPresenter
import player.PlayerAction
import ki.EpgProgramListRouting
import synchronization.EpgSynchronizer
import timeline.getTimeStep
import java.util.concurrent.TimeUnit

class EpgChannelListPresenter(interactor: EpgChannelListInteractor,
                              routing: EpgProgramListRouting) :
  BasePresenter<EpgChannelListView, EpgChannelListInteractor, EpgProgramListRouting>(interactor, routing) {

  /**
   * As a PublishSubject it replays nothing, so reload requests pushed before attachView subscribes
   * are lost.
   */
  private val reloadEpgProgramsEvents = PublishSubject.create<Any>()

  @Suppress("LongMethod")
  override fun attachView(attachedView: EpgChannelListView?) {
    super.attachView(attachedView)

    addDisposable(notifyEpgSynchronization()
        .subscribeBy(onError = { ErrorHandler.handle(it, view) }))

    // The steps run in order: show loading, finish any provider reset, then fetch channels. An
    // error at any of these steps is handled and replaced by an empty stream, so showChannels and
    // hideLoading are skipped.
    addDisposable(Single.fromCallable { view?.showLoading() }
        .flatMapCompletableToSingle { setDefaultProviderIfNecessary() }
        .flatMapObservable { interactor.getChannels() }
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext { e: Throwable ->
          handleError(e)
          Observable.empty()
        }
        .flatMapCompletableToObservable { view?.showChannels(it) ?: Completable.complete() }
        .doOnEmission { view?.hideLoading() }
        .subscribeBy(onError = { handleError(it) }))

    addDisposable(reloadEpgProgramsEvents
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { view?.clearPrograms() }
        .subscribeSafely(onError = { ErrorHandler.handle(it, view) }))

    // Each swipe resolves the timeline presenter asynchronously and is handed over together with
    // its event.
    addDisposable(view?.swipeEvents
        ?.flatMapSingle { getWithArg(it, EpgTimelinePresenter::class.java) }
        ?.subscribeSafely(onNext = { (swipeEvent, presenter) -> onSwipe(presenter, swipeEvent) },
            onError = { ErrorHandler.handle(it, view) }))

    // Dates arriving while the view has no selected date are dropped, so loadProgramsForChannels
    // receives a non-null time.
    addDisposable(view?.dateChanges
        ?.filterChannelsWithDate()
        ?.pairWithSupplied { view?.selectedDateTime }
        ?.flatMap { loadProgramsForChannels(it) }
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribeSafely(onNext = { view?.showPrograms(it) },
            onError = { ErrorHandler.handle(it, view) }))

    addDisposable(view?.timeChanges
        ?.subscribeSafely(onNext = { reloadEpgProgramsEvents.onNext(Unit) }))

    // throttleFirst keeps only the first click in each 500 ms window. switchMapSingle abandons the
    // lookup still pending for an earlier click.
    addDisposable(view?.channelClicks
        ?.throttleFirst(500, TimeUnit.MILLISECONDS)
        ?.map { ValuePair(it, view?.selectedDateTime) }
        ?.switchMapSingle { (epgChannel, time) ->
          getInstance(MainPresenter::class.java).doOnSuccess { it.openChannel(epgChannel.id, time) }
        }
        ?.subscribeSafely(onError = { ErrorHandler.handle(it, view) }))

    // Each open request needs a non-null channelId. For every program list returned, playback
    // starts, and then the main presenter switches to the TV tab and refreshes it on the main
    // thread.
    addDisposable(view?.openChannels
        ?.flatMap { interactor.getProgramsForChannelId(it.channelId!!) }
        ?.flatMapSingle { getInstance(PlayerPresenter::class.java).pairWith(it) }
        ?.doOnNext { (channel, presenter) -> presenter.handleAction(PlayerAction.Playback.PlayChannel(channel)) }
        ?.flatMapSingle { getInstance(MainPresenter::class.java) }
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribeSafely(onNext = {
          it.showTab(MainTab.TV)
          it.refreshCurrentTab()
        }, onError = { ErrorHandler.handle(it, view) }))
  }

  /**
   * A right swipe passes true as the second argument and a left swipe uses the default. Any other
   * event is ignored.
   */
  private fun onSwipe(presenter: EpgTimelinePresenter, event: SwipeEvent) {
    if (event == SwipeEvent.RIGHT) {
      presenter.modifyTime(getTimeStep(), true)
    } else if (event == SwipeEvent.LEFT) {
      presenter.modifyTime(getTimeStep())
    }
  }

  /**
   * The query spans six hours from the selected time, so 18:00 covers up to 00:00 the next day. On
   * error the view is told, and an empty list may stand in for the result.
   */
  private fun loadProgramsForChannels(it: Pair<DateTime?, List<EpgChannel>>) = with(it) {
    val (currentDateTime, channels) = this
    with(channels) {
      interactor.getPrograms(EpgProgramQuery(channels, currentDateTime!!, currentDateTime.plusHours(6)))
          .doOnError { handleLoadError(it) }
          .onErrorResumeNext { e: Throwable -> emptyProgramsFallback(channels) }
          .observeOn(Schedulers.computation())
          .mapProgramsByChannel(channels)
    }
  }

  // Lets programs through only while the view is attached and its channel list differs from the given one
  private fun Observable<List<EpgProgram>>.filterByChannels(channels: List<EpgChannel>): Observable<List<EpgProgram>> =
      filter { isChannelsChanged(view, channels) }

  /**
   * A null receiver gives null, which the caller's safe calls carry through.
   */
  private fun Observable<List<EpgChannel>>?.filterChannelsWithDate(): Observable<List<EpgChannel>>? =
      this?.filter { view?.selectedDateTime != null }

  private fun isChannelsChanged(view: EpgChannelListView?, channels: List<EpgChannel>) =
      view != null && !view.hasSameChannels(channels)

  /**
   * The date is set on the view before the reload event fires, which clears the shown programs.
   */
  fun onDateSelected(date: DateTime) {
    view?.setDate(date)
    reloadEpgProgramsEvents.onNext(Unit)
  }

  /**
   * Emits an empty list only while a view is attached and its channels differ from the given ones.
   * Otherwise it completes with nothing.
   */
  private fun emptyProgramsFallback(channels: List<EpgChannel>) =
      emptyList<EpgProgram>().asObservable()
          .filterByChannels(channels)

  /**
   * A missing connection gets its own view message, and every other error goes to displayError.
   */
  private fun handleLoadError(it: Throwable) {
    ErrorHandler.log(it)

    if (it is NoInternetException) {
      view?.showNoInternet()
    } else {
      view?.displayError(it)
    }
  }


  /**
   * Example: channels [A(id 1), B(id 2)] with programs [p(channelId 1)] give {A:[p], B:[]}, kept
   * in channel order by the LinkedHashMap.
   */
  private fun Observable<List<EpgProgram>>.mapProgramsByChannel(channels: List<EpgChannel>):
      Observable<Map<EpgChannel, List<EpgProgram>>> {
    return observeOn(Schedulers.computation())
        .map { groupProgramsByChannelId(it) }
        .map { mapChannelsToPrograms(channels, it) }
  }

  private fun groupProgramsByChannelId(it: List<EpgProgram>):
      Map<Int, List<EpgProgram>> =
      it.groupBy { it.channelId }

  // Channels without any programs get an empty list
  private fun mapChannelsToPrograms(channels: List<EpgChannel>,
                                    programsForChannelIds: Map<Int, List<EpgProgram>>):
      LinkedHashMap<EpgChannel, List<EpgProgram>> =
      channels.associateByTo(LinkedHashMap(), { it },
          { programsForChannelIds.entries.firstOrNull { entry -> it.id == entry.key }?.value ?: emptyList() })

  /**
   * Completes once the synchronizer has been fetched and told the list is attached.
   */
  private fun notifyEpgSynchronization() =
      getInstance(EpgSynchronizer::class.java).doOnSuccess { it.onChannelListAttached() }.ignoreElement()

  /**
   * The error is shown inline only when the view reports that loading is unavailable. With a null
   * view or any other answer it is reported instead.
   */
  private fun handleError(it: Throwable) {
    ErrorHandler.log(it)

    if (view?.isLoadingAvailable() == false) {
      view?.showError(it)
    } else {
      ErrorHandler.report(it, view)
    }
  }

  /**
   * When the reset check emits false, the filter empties the stream and nothing runs. When it
   * emits true, loadDefault, setDefault and setDefaultProvider run one after another.
   */
  private fun setDefaultProviderIfNecessary() =
      interactor.shouldResetProviders()
          .filter { shouldReset -> shouldReset }
          .flatMapCompletableToMaybe { interactor.loadDefault() }
          .flatMapCompletableToMaybe { interactor.setDefault() }
          .flatMapCompletable { setDefaultProvider() }

  /**
   * Keeps only the providers whose name equals the fixed string. addEpgProviders is called only
   * when at least one matches.
   */
  private fun setDefaultProvider() = interactor.getProviders()
      .flatMapIterable { it }
      .filter { it.name == "WP Pilot" }
      .toList()
      .filter { it.isNotEmpty() }
      .flatMapCompletable { interactor.addEpgProviders(it) }
}
