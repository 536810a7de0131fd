package pl.wp.qualano.viper.player.statistic

import ki.EpgProgramListRouting
import contract.NoOpEpgProgramListRouting
import contract.NoOpTvRegisterInteractor
import ki.TvRegisterInteractor
import entity.Bundle
import entity.EpgProgram2
import entity.PlayedStream
import entity.User2
import epg.ObserveEpgProgramChanges
import event.PlayerEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import locator.ServiceLocator
import logger.Logger
import pl.wp.player.PlayerEventType
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.logger.statistic.ga360.StreamStatistic
import pl.wp.qualano.util.bufferUntilQuiet
import pl.wp.qualano.util.mapNonNullElements
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import player.PlayerView
import base.BasePresenter
import utils.handleError
import utils.logStatistic
import utils.millisToSeconds
import vod.GetAtvVodDetails

class StreamStatisticsPresenter(
    private val log: Logger,
    private val getAtvVodDetails: GetAtvVodDetails,
    private val observeEpgProgramChanges: ObserveEpgProgramChanges,
    private val streamStatisticFactory: StreamStatistic.StreamStatisticFactoryProvider
) :
    BasePresenter<PlayerView, TvRegisterInteractor, EpgProgramListRouting>(
        NoOpTvRegisterInteractor,
        NoOpEpgProgramListRouting
    ) {

    companion object {
        private const val TIME_SHIFT_BUFFER_MILIS = 500L
        private const val ALIVE_INTERVAL_MINUTES = 5L
    }

    override fun attachView(view: PlayerView) {
        super.attachView(view)

        // One factory per played stream and user bundle set; switchMap drops the previous stream's
        // lookup when a new stream or bundle change arrives, and share lets all four statistic
        // pipelines reuse one upstream subscription instead of repeating the EPG and VOD lookups.
        val statisticFactory: Observable<StreamStatistic.StreamStatisticFactory> =
            view.played
                .observeOn(Schedulers.io())
                .combineLatest(observePossessedBundleNames())
                .switchMap { (stream, possessedPackages) ->
                    when (stream) {
                        is PlayedStream.Atv -> createAtvStatistics(stream, possessedPackages)
                        is PlayedStream.Vod -> createVodStatistics(stream, possessedPackages).toObservable()
                    }
                }
                .share()

        // withLatestFrom emits nothing until a factory exists, so a start event arriving before
        // the stream's statistic factory is ready is dropped rather than logged without context.
        addSubscription(
            view.playerEvents
                .subscribeOn(Schedulers.io())
                .filter { event -> isPlayingStarted(event) }
                .withLatestFrom(statisticFactory) { _, statisticFactory ->
                    statisticFactory.create(StreamStatistic.StreamAction.Start)
                }
                .subscribeObservableDefault(
                    onNext = { statistic -> log.logStatistic(statistic) },
                    onError = Throwable::handleError
                )
        )

        addSubscription(
            view.playerEvents
                .subscribeOn(Schedulers.io())
                .filter { event -> isPlayingStopped(event) }
                .withLatestFrom(statisticFactory) { _, statisticFactory ->
                    statisticFactory.create(StreamStatistic.StreamAction.Stop)
                }
                .subscribeObservableDefault(
                    onNext = { statistic -> log.logStatistic(statistic) },
                    onError = Throwable::handleError
                )
        )

        // Each non-replay start restarts the keep-alive timer through switchMap, so overlapping
        // starts never produce parallel timers; the timer ends on pause, stop or player error.
        addSubscription(
            view.playerEvents
                .filter { event -> isPlayingStarted(event) }
                .switchMap { createAliveInterval(view) }
                .withLatestFrom(statisticFactory) { _, statisticFactory ->
                    statisticFactory.create(StreamStatistic.StreamAction.KeepAlive)
                }
                .subscribeObservableDefault(
                    onNext = { statistic -> log.logStatistic(statistic) },
                    onError = Throwable::handleError
                )
        )

        // Rapid seeks are merged: positions arriving within 500 ms of each other are summed into
        // one time-shift statistic, e.g. positions of 10 s and 25 s in one burst report 35.
        addSubscription(
            view.playerEvents
                .subscribeOn(Schedulers.io())
                .filter { event -> event.eventType == PlayerEventType.TIME_SHIFT }
                .mapNonNullElements { event -> event.playbackPosition?.millisToSeconds()?.toInt() }
                .bufferUntilQuiet(TIME_SHIFT_BUFFER_MILIS, TimeUnit.MILLISECONDS)
                .withLatestFrom(statisticFactory) { tsValues, factory ->
                    factory.create(StreamStatistic.StreamAction.TimeShiftAction(tsValues.sum()))
                }
                .subscribeObservableDefault(
                    onNext = { statistic -> log.logStatistic(statistic) },
                    onError = Throwable::handleError
                )
        )

    }

    private fun createAliveInterval(view: PlayerView): Observable<Long> {
        // The first alive tick comes one full interval after start, not immediately; with a 5
        // minute interval, a stream paused after 4 minutes produces no keep-alive.
        return Observable.interval(ALIVE_INTERVAL_MINUTES, ALIVE_INTERVAL_MINUTES, TimeUnit.MINUTES)
            .takeUntil(
                view.playerEvents
                    .playbackEndEvents()
            )
    }

    private fun createAtvStatistics(
        stream: PlayedStream.Atv,
        possessedBundlesNames: List<String>
    ): Observable<StreamStatistic.StreamStatisticFactory> {
        // A missing EPG program id or a failing program lookup still yields a TV factory without
        // program data, so statistics keep flowing instead of the shared factory stream
        // terminating.
        return stream.epgProgramId
            ?.let { epgProgramId ->
                observeEpgProgramChanges.execute(epgProgramId)
                    .map { program -> createAtvStatisticFrom(stream, possessedBundlesNames, program) }
                    .onErrorReturnItem(streamStatisticFactory.createTvFactory(stream, null, possessedBundlesNames))
            } ?: Observable.just(streamStatisticFactory.createTvFactory(stream, null, possessedBundlesNames))
    }

    private fun createAtvStatisticFrom(
        stream: PlayedStream.Atv,
        possessedBundlesNames: List<String>,
        program: EpgProgram2
    ) = streamStatisticFactory.createTvFactory(stream, program, possessedBundlesNames)

    private fun createVodStatistics(
        stream: PlayedStream.Vod,
        possessedBundlesNames: List<String>
    ): Single<StreamStatistic.StreamStatisticFactory> {
        // A failed VOD details lookup falls back to a factory without VOD data, keeping the shared
        // factory stream alive.
        return getAtvVodDetails(stream.vodId)
            .map { vod -> createVodStatisticFrom(stream, possessedBundlesNames, vod) }
            .onErrorReturnItem(streamStatisticFactory.createVodFactory(stream, null, possessedBundlesNames))
    }

    /**
     * Only the first UserChangesPresenter instance from the locator is used; later user changes
     * then refresh the bundle names fed into every factory.
     */
    private fun observePossessedBundleNames(): Observable<List<String>> =
        ServiceLocator.getInstance().get(UserChangesPresenter::class.java)
            .firstElement()
            .flatMapObservable(UserChangesPresenter::observeUserChanges)
            .map(User2::bundles)
            .map { list -> list.map(Bundle::name) }

    private fun createVodStatisticFrom(
        stream: PlayedStream.Vod,
        possessedBundlesNames: List<String>,
        vod: GalverexVod
    ) = streamStatisticFactory.createVodFactory(stream, vod, possessedBundlesNames)

    private fun Observable<PlayerEvent>.playbackEndEvents(): Observable<PlayerEvent> {
        return this
            .observeOn(Schedulers.io())
            .filter { event ->
                val eventType = event.eventType
                // Player errors end the keep-alive timer even though they do not emit a stop
                // statistic.
                eventType == PlayerEventType.PLAYING_PAUSED ||
                        eventType == PlayerEventType.PLAYING_STOPPED ||
                        eventType == PlayerEventType.PLAYER_ERROR
            }
    }

    /**
     * Replay playback is excluded from start and keep-alive statistics.
     */
    private fun isPlayingStarted(event: PlayerEvent) =
        event.eventType == PlayerEventType.PLAYING_STARTED && !event.isReplay

    /**
     * Pause and stop both count as a stop; replay playback is excluded.
     */
    private fun isPlayingStopped(event: PlayerEvent) =
        (event.eventType == PlayerEventType.PLAYING_PAUSED || event.eventType == PlayerEventType.PLAYING_STOPPED) &&
                !event.isReplay

}
