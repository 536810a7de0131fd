/*
 * Turns player events into stream statistics and sends them to the logger. When a view attaches,
 * each playback stream is combined with the user's possessed bundle names to build one shared
 * statistic factory, which is rebuilt whenever either input changes. Four subscriptions on the
 * player events pair start, stop, keep-alive and time-shift events with the latest factory, then
 * log the statistic that factory creates. Events that arrive before any factory has been emitted
 * are dropped by withLatestFrom. Each subscription is handed to the base presenter's
 * addSubscription.
 */
package pl.wp.qualano.viper.player.statistic

import app.core.handleError
import app.core.millisToSeconds
import app.logging2.LoggerHub
import app.model.PlayableStream
import app.model.User
import app.model.UserSubscription
import app.playerstatistics.PlaybackView
import app.view2.Presenter
import base.BasePresenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ki.EpgProgramListRouting
import ki.TvRegisterInteractor
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventType
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.logger.statistic.ga360.StreamStatistic
import pl.wp.qualano.util.bufferUntilQuiet
import pl.wp.qualano.util.mapNonNullElements
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.androidtv._util.usecase.GetAtvVodDetailsUseCase
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import utils.logStatistic

/**
 * Both base constructor arguments are null, so the presenter works only through the attached view
 * and its three injected dependencies.
 */
class StreamStatisticsPresenter(
    private val log: LoggerHub,
    private val getAtvVodDetails: GetAtvVodDetailsUseCase,
    private val streamStatisticFactory: StreamStatistic.StreamStatisticFactoryProvider
) :
    BasePresenter<PlaybackView, TvRegisterInteractor?, EpgProgramListRouting?>(null, null), Presenter<PlaybackView> {

    companion object {
        /**
         * Quiet period passed to bufferUntilQuiet when grouping consecutive time-shift values into
         * one statistic.
         */
        private const val TIME_SHIFT_BUFFER_MILIS = 500L
        /**
         * Keep-alive period, used as both the initial delay and the period, so the first tick
         * comes 5 minutes after a start and then every 5 minutes.
         */
        private const val ALIVE_INTERVAL_MINUTES = 5L
    }

    override fun attachView(view: PlaybackView) {
        super.attachView(view)

        // combineLatest emits only once both the playback events and the bundle names have
        // produced a value. switchMap drops a pending VOD details lookup when a newer stream or
        // bundle list arrives, so a stale factory is never emitted late. share() lets the three
        // withLatestFrom subscribers use one upstream.
        val statisticFactory: Observable<StreamStatistic.StreamStatisticFactory> =
            Observables.combineLatest(view.observePlaybackEvents().observeOn(Schedulers.io()), observePossessedBundleNames())
                .switchMap { (stream, possessedPackages) ->
                    when (stream) {
                        is PlayableStream.TvStream -> createAtvStatistics(stream, possessedPackages)
                        is PlayableStream.VodStream -> createVodStatistics(stream, possessedPackages).toObservable()
                    }
                }
                .share()

        // Logs one StartAction statistic for each non-ad PLAYING_STARTED event.
        addSubscription(
            view.observePlayer()
                .subscribeOn(Schedulers.io())
                .filter { event -> isPlayingStarted(event) }
                .withLatestFrom(statisticFactory) { _, statisticFactory ->
                    statisticFactory.create(StreamStatistic.StreamAction.StartAction)
                }
                .subscribeObservableDefault(
                    onNext = { statistic -> log.logStatistic(statistic) },
                    onError = Throwable::handleError
                )
        )

        // Logs one StopAction statistic for each non-ad pause or stop event.
        addSubscription(
            view.observePlayer()
                .subscribeOn(Schedulers.io())
                .filter { event -> isPlayingStopped(event) }
                .withLatestFrom(statisticFactory) { _, statisticFactory ->
                    statisticFactory.create(StreamStatistic.StreamAction.StopAction)
                }
                .subscribeObservableDefault(
                    onNext = { statistic -> log.logStatistic(statistic) },
                    onError = Throwable::handleError
                )
        )

        // Each start that is not an ad's restarts the keep-alive timer through switchMap, so overlapping
        // starts never produce parallel timers; the timer ends on pause, stop or player error.
        addSubscription(
            view.observePlayer()
                .filter { event -> isPlayingStarted(event) }
                .switchMap { createAliveInterval(view) }
                .withLatestFrom(statisticFactory) { _, statisticFactory ->
                    statisticFactory.create(StreamStatistic.StreamAction.KeepAliveAction)
                }
                .subscribeObservableDefault(
                    onNext = { statistic -> log.logStatistic(statistic) },
                    onError = Throwable::handleError
                )
        )

        // Time-shift events without a value are skipped. The rest are converted with
        // millisToSeconds and then to Int, and each buffered batch is summed into one TimeShift
        // action. For example, a batch of 10 and -5 seconds logs TimeShift(5).
        addSubscription(
            view.observePlayer()
                .subscribeOn(Schedulers.io())
                .filter { event -> event.type == PlayerEventType.TIME_SHIFT }
                .mapNonNullElements { event -> event.timeShiftValueInMillis?.millisToSeconds()?.toInt() }
                .bufferUntilQuiet(TIME_SHIFT_BUFFER_MILIS, TimeUnit.MILLISECONDS)
                .withLatestFrom(statisticFactory) { tsValues, factory ->
                    factory.create(StreamStatistic.StreamAction.TimeShift(tsValues.sum()))
                }
                .subscribeObservableDefault(
                    onNext = { statistic -> log.logStatistic(statistic) },
                    onError = Throwable::handleError
                )
        )

    }

    /**
     * Emits a tick every ALIVE_INTERVAL_MINUTES until the first pause, stop or error event arrives
     * on a fresh subscription to the player events. The caller's switchMap then builds a new
     * interval on the next start.
     */
    private fun createAliveInterval(view: PlaybackView): Observable<Long> {
        return Observable.interval(ALIVE_INTERVAL_MINUTES, ALIVE_INTERVAL_MINUTES, TimeUnit.MINUTES)
            .takeUntil(
                view.observePlayer()
                    .playbackEndEvents()
            )
    }

    /**
     * Wraps the TV factory in a single-item Observable so it fits the same switchMap branch as the
     * VOD lookup.
     */
    private fun createAtvStatistics(
        stream: PlayableStream.TvStream,
        possessedBundlesNames: List<String>
    ): Observable<StreamStatistic.StreamStatisticFactory> {
        // The played TV stream carries no EPG program id, so the TV factory has only the channel.
        return Observable.just(streamStatisticFactory.createTvFactory(stream, null, possessedBundlesNames))
    }

    /**
     * Builds a VOD factory that carries the fetched VOD details, or one without details if the
     * lookup fails.
     */
    private fun createVodStatistics(
        stream: PlayableStream.VodStream,
        possessedBundlesNames: List<String>
    ): Single<StreamStatistic.StreamStatisticFactory> {
        // The fallback factory passed to onErrorReturnItem is created eagerly each time this
        // method runs, not only when an error occurs. Any lookup error is swallowed, so the
        // factory stream is not terminated by it.
        return getAtvVodDetails.getVodDetails(stream.id, stream.contentType)
            .map { vod -> createVodStatisticFrom(stream, possessedBundlesNames, vod) }
            .onErrorReturnItem(streamStatisticFactory.createVodFactory(stream, null, possessedBundlesNames))
    }

    /**
     * Only the first UserChangesPresenter instance from the presenter bus is used; later user changes
     * then refresh the bundle names fed into every factory.
     */
    private fun observePossessedBundleNames(): Observable<List<String>> =
        Moviper.getInstance().getPresenters(UserChangesPresenter::class.java)
            .firstElement()
            .flatMapObservable(UserChangesPresenter::userChangesStream)
            .map(User::subscriptions)
            .map { list -> list.map(UserSubscription::name) }

    /**
     * Pairs the fetched VOD with the stream and bundle names in the VOD factory.
     */
    private fun createVodStatisticFrom(
        stream: PlayableStream.VodStream,
        possessedBundlesNames: List<String>,
        vod: GalverexVod
    ) = streamStatisticFactory.createVodFactory(stream, vod, possessedBundlesNames)

    /**
     * Unlike isPlayingStopped, this filter does not exclude ad events, so an ad's pause, stop or
     * error also ends the current keep-alive interval.
     */
    private fun Observable<PlayerEvent>.playbackEndEvents(): Observable<PlayerEvent> {
        return this
            .observeOn(Schedulers.io())
            .filter { event ->
                val eventType = event.type
                eventType == PlayerEventType.PLAYING_PAUSED ||
                        eventType == PlayerEventType.PLAYING_STOPPED ||
                        eventType == PlayerEventType.PLAYER_ERROR
            }
    }

    /**
     * Ad playback is excluded from start and keep-alive statistics.
     */
    private fun isPlayingStarted(event: PlayerEvent) =
        event.type == PlayerEventType.PLAYING_STARTED && !event.isAd

    /**
     * Pause and stop both count as a stop; ad playback is excluded.
     */
    private fun isPlayingStopped(event: PlayerEvent) =
        (event.type == PlayerEventType.PLAYING_PAUSED || event.type == PlayerEventType.PLAYING_STOPPED) &&
                !event.isAd

}
