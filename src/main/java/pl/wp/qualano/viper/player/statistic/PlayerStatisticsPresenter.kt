/*
 * Turns player events, player errors and fetch errors into analytics statistics, all wired up as
 * Rx chains in b. Raw player events, snapshots and errors come from e(); the emit* methods feed
 * the failures the player does not report itself. The chains share state through subjects:
 * playingStarted, freezeTime, streamWasStarted and bufferingTimeoutEvent are written by one chain
 * and read by another. Most chains pass through filterWhenVisibleInForeground and then build a
 * StreamInfoBundle from the most recent player event before they call log.logEvent. b must run
 * before any emit* call, because the PublishSubjects do not replay earlier items.
 */
package pl.wp.qualano.viper.player.statistic

import android.net.Uri
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.upstream.HttpDataSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Timed
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import okhttp3.HttpUrl
import org.joda.time.DateTime
import pl.wp.player.Player
import pl.wp.player.PlayerEventType
import pl.wp.player.PlayerStateSnapshot
import pl.wp.qualano.analytics.AnalyticsLogger
import pl.wp.qualano.analytics.loggers.PaymentScreenEvent
import pl.wp.qualano.data.bundle.StreamInfoBundle
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.User
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.exception.PlayerException
import pl.wp.qualano.logger.qoe.DebugStatisticLogger
import pl.wp.qualano.logger.statistic.ChannelChangeEvent
import pl.wp.qualano.logger.statistic.StatisticEvent
import pl.wp.qualano.logger.statistic.events.ApiResponseTimeoutEvent
import pl.wp.qualano.logger.statistic.events.BehindLiveWindowEvent
import pl.wp.qualano.logger.statistic.events.BufferingTimeEvent
import pl.wp.qualano.logger.statistic.events.ChunkRequestErrorEvent
import pl.wp.qualano.logger.statistic.events.ChunkResponseCodeEvent
import pl.wp.qualano.logger.statistic.events.GenericErrorEvent
import pl.wp.qualano.logger.statistic.events.ManifestNetworkErrorEvent
import pl.wp.qualano.logger.statistic.events.ManifestResponseCodeEvent
import pl.wp.qualano.logger.statistic.events.NetworkTimeoutEvent
import pl.wp.qualano.logger.statistic.events.ParserErrorEvent
import pl.wp.qualano.logger.statistic.events.PlaybackStateEvent
import pl.wp.qualano.logger.statistic.events.PlayerFreezeEvent
import pl.wp.qualano.logger.statistic.events.PlayerRetryEvent
import pl.wp.qualano.logger.statistic.events.StartupDelayEvent
import pl.wp.qualano.logger.statistic.events.StartupDelayEventHolder
import pl.wp.qualano.logger.statistic.events.StreamHealthEvent
import pl.wp.qualano.logger.statistic.events.StreamInfoEvent
import pl.wp.qualano.logger.statistic.ga360.AdvertStatistic
import pl.wp.qualano.logger.waves.WavesLogger
import pl.wp.qualano.util.bundleWith
import pl.wp.qualano.util.bundleWithValue
import pl.wp.qualano.util.findCause
import pl.wp.qualano.util.findPresenter
import pl.wp.qualano.util.hasCause
import pl.wp.qualano.util.hasCauseOf
import pl.wp.qualano.util.logAdvert
import pl.wp.qualano.util.mapOptional
import pl.wp.qualano.util.rx.joinTwoObservables
import pl.wp.qualano.util.subscribeOrLog
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.player.statistic.heartbeat.StatisticsMerger
import pl.wp.qualano.viper.player.statistic.heartbeat.model.PlayerStatisticsSample
import retrofit2.HttpException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject

@Suppress("TooManyFunctions")
class PlayerStatisticsPresenter :
    f.f.a.a.b.a<PlayerView, PlayerInteractor, PlayerRouter>(), f.f.a.b.b.a<PlayerView> {

    @Inject
    lateinit var log: AnalyticsLogger
    /**
     * Incremented by createFailureStatistic for each retry error that matches no more specific
     * case. It is reset to 0 on every PLAYING_STARTED event, ads included, so two retries before
     * playback starts are logged as 1 and 2.
     */
    private var retryCount: Int = 0
    /**
     * Epoch milliseconds of the last NEW_VIDEO_RESOURCES event seen while visible. Stays null
     * until then, and while it is null the bundle's elapsed-time field is null.
     */
    private var newResourcesTime: Long? = null
    /**
     * Fed only by emitZapChannel. Like the other PublishSubjects, it drops items emitted before b
     * subscribes.
     */
    private val zapChannelEvents: PublishSubject<ZapChannelEvent> = PublishSubject.create()
    private val playerStoppedEvents: PublishSubject<Unit> = PublishSubject.create()
    private val fetchingStreamErrorEvents: PublishSubject<Throwable> = PublishSubject.create()
    private val apiResponseTimeoutEvents: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Receives one bundle for each buffering event while playback is followed.
     * getBufferingTimeoutEvents and createDelayedStreamInfoEvents count these bundles.
     */
    private val streamInfoBundles: PublishSubject<StreamInfoBundle> = PublishSubject.create()
    /**
     * Each false value that reaches the chain in b restarts the bundle counting. True values are
     * dropped there, so they restart nothing.
     */
    private val bufferingTimeoutEvent: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Set to false on each new channel and to true on a non-ad PLAYING_STARTED. The flag is copied
     * into each PlaybackStateEvent.
     */
    private val playingStarted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Milliseconds summed over buffering and playing-started intervals since the last player
     * activity event. Starts at 0 so withLatestFrom readers always have a value.
     */
    private val freezeTime: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    /**
     * Set to false when the channel changes and to true on the first heartbeat after that. It is
     * sampled once for each buffering event.
     */
    private val streamWasStarted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val user: BehaviorSubject<User> = BehaviorSubject.createDefault(User())
    /**
     * Replays the latest player event, so mapToStreamInfoBundle's firstOrError resolves at once.
     * Before the first event, it waits for one.
     */
    private val playerEventsWithRecent: BehaviorSubject<Player> = BehaviorSubject.create()

    fun emitApiResponseTimeout() {
        apiResponseTimeoutEvents.onNext(Unit)
    }

    fun emitStreamError(throwable: Throwable) {
        fetchingStreamErrorEvents.onNext(throwable)
    }

    fun emitPlayerStopped() {
        playerStoppedEvents.onNext(Unit)
    }

    fun emitZapChannel(zapChannelEvent: ZapChannelEvent) {
        zapChannelEvents.onNext(zapChannelEvent)
    }

    private fun isClipInitializingFinished(event: Player) =
            (event.type == PlayerEventType.CLIP_INITIALIZING_FINISHED)

    private fun isPlayerActivityEvent(event: Player) =
            isPlayingHeartBeat(event) ||
                    isClipInitializingStarted(event) ||
                    isVideoSourceInitializingFinished(event)

    private fun isClipInitializingStarted(event: Player) =
            (event.type == PlayerEventType.CLIP_INITIALIZING_STARTED)

    private fun hasNotInvokedRetry(e: PlayerException) =
            !e.hasInvokedPlayerRetry

    /**
     * Looks for a UnknownHostException, SocketTimeoutException or TimeoutException cause through
     * hasCause. It is used only on fetch errors.
     */
    private fun isDnsException(e: Throwable) =
            (
                    e.hasCause(UnknownHostException::class)
                            || e.hasCause(SocketTimeoutException::class)
                            || e.hasCause(TimeoutException::class))

    private fun isSocketError(e: Throwable) =
            (
                    e.hasCause(SocketException::class)
                            || e.hasCause(SocketTimeoutException::class))

    private fun isClipStartedThenFinished(event: Player, event2: Player) =
            isClipInitializingStarted(event) && isClipInitializingFinished(event2)

    /**
     * Matches InvalidResponseCodeException whose data-spec URI contains "chunk" and ends in .m4s,
     * .m4a or .m4v, or contains "media" and ends in .ts. For example, a URI ending "chunk_12.m4s"
     * matches.
     */
    private fun isChunkResponseError(e: Throwable) =
            e is HttpDataSource.InvalidResponseCodeException
                    &&
                    (
                            (getDataSpecUri(e).contains("chunk") && getDataSpecUri(e)
                                    .endsWith(
                                            ".m4s"
                                    ))
                                    || (getDataSpecUri(e).contains("chunk") && getDataSpecUri(e)
                                    .endsWith(
                                            ".m4a"
                                    ))
                                    || (getDataSpecUri(e).contains("chunk") && getDataSpecUri(e)
                                    .endsWith(
                                            ".m4v"
                                    ))
                                    || getDataSpecUri(e).contains("media") && getDataSpecUri(e)
                                    .endsWith(
                                            ".ts"
                                    ))

    /**
     * Matches on "manifest", "playlist" or "chunklist" anywhere in the URI. createFailureStatistic
     * checks this before the chunk checks, so a "chunklist" URI ending in .m4s is reported as a
     * manifest error.
     */
    private fun isManifestResponseError(e: Throwable) =
            e is HttpDataSource.InvalidResponseCodeException && (
                    getDataSpecUri(e).contains("manifest") || getDataSpecUri(
                            e
                    ).contains("playlist") || getDataSpecUri(e).contains("chunklist"))

    /**
     * The timeout causes are looked up on the first argument. The second argument must match none
     * of the manifest or chunk classifications, so those keep their own event types.
     */
    private fun isNetworkTimeoutCause(e: Throwable, e2: Throwable) =
            (
                    e.hasCause(UnknownHostException::class)
                            || e.hasCause(SocketTimeoutException::class)
                            || e.hasCause(TimeoutException::class))
                    && isOtherError(
                            e2
                    )

    /**
     * Requires both a socket-level cause and a manifest-like URI. An InvalidResponseCodeException
     * on the same URI is handled by isManifestResponseError instead.
     */
    private fun isManifestNetworkError(e: Throwable) =
            e is HttpDataSource.HttpDataSourceException && isSocketError(e) && (
                    getDataSpecUri(e).contains("manifest") || getDataSpecUri(
                            e
                    ).contains("playlist") || getDataSpecUri(e).contains("chunklist"))

    private fun getHttpErrorCode(e: Throwable) =
            e.findCause(HttpException::class)?.code()

    private fun isParserError(e: Throwable) =
            e.hasCauseOf(ParserException::class.java)

    private fun isNewVideoResourcesEvent(event: Player) =
            (event.type == PlayerEventType.NEW_VIDEO_RESOURCES)

    private fun isOtherError(e: Throwable) =
            !isManifestNetworkError(e) && !isManifestResponseError(e) && !isManifestNetworkError(
                    e
            ) && !isChunkResponseError(e) && !isChunkRequestError(e)

    private fun isPlayerInitializingStarted(event: Player) =
            (event.type == PlayerEventType.PLAYER_INITIALIZING_STARTED)

    private fun isPlayingAllFinished(event: Player) =
            (event.type == PlayerEventType.PLAYING_ALL_FINISHED)

    private fun isPlayingFinished(event: Player) =
            (event.type == PlayerEventType.PLAYING_FINISHED)

    private fun isPlayingHeartBeat(event: Player) =
            (event.type == PlayerEventType.PLAYING_HEART_BEAT)

    private fun isPlayingPaused(event: Player) =
            (event.type == PlayerEventType.PLAYING_PAUSED)

    private fun isPlayingStarted(event: Player) =
            (event.type == PlayerEventType.PLAYING_STARTED)

    private fun isVideoSourceInitializingFinished(event: Player): Boolean =
            (event.type == PlayerEventType.VIDEO_SOURCE_INITIALIZING_FINISHED)

    /**
     * Counted only when the player did not retry. Retried errors fall through to later cases.
     */
    private fun isBehindLiveWindow(e: PlayerException) =
            e.hasCause(BehindLiveWindowException::class) && !e.hasInvokedPlayerRetry

    /**
     * True when some HttpException among the causes carries a code, as read through findCause.
     */
    private fun isHttpErrorException(e: PlayerException) =
            e.findCause(HttpException::class)?.code() != null

    private fun isBufferingEvent(event: Player) =
            (event.type == PlayerEventType.BUFFERING)

    private fun isChunkRequestError(e: Throwable) =
            (
                    e is HttpDataSource.HttpDataSourceException && isSocketError(e)
                            &&
                            (
                                    (getDataSpecUri(
                                            e
                                    ).contains("chunk") && getDataSpecUri(e).endsWith(".m4s"))
                                            || (getDataSpecUri(e).contains("chunk") && getDataSpecUri(
                                            e
                                    ).endsWith(
                                            ".m4a"
                                    ))
                                            || (getDataSpecUri(e).contains("chunk") && getDataSpecUri(
                                            e
                                    ).endsWith(
                                            ".m4v"
                                    ))
                                            || (getDataSpecUri(e).contains("media") && getDataSpecUri(
                                            e
                                    ).endsWith(
                                            ".ts"
                                    ))))

    /**
     * Throws ClassCastException for any other type, so call it only after isManifestResponseError
     * or isChunkResponseError returned true for the same throwable.
     */
    private fun getHttpResponseCode(e: Throwable?) =
            (e as HttpDataSource.InvalidResponseCodeException).responseCode

    private fun getDataSpecUri(e: HttpDataSource.HttpDataSourceException) =
            e.dataSpec.uri.toString()

    /**
     * Returns null when OkHttp cannot parse the URL, and callers then store a null host.
     */
    private fun parseHost(url: String) = HttpUrl.parse(url)?.host()

    // keeps only the number of a "stream-cdn-<n>" host
    private fun normalizeCdnHost(cdnUrl: String) =
            if (cdnUrl.contains(Regex("stream-cdn-(\\d+)"))) {
                // Everything from "stream-cdn-" to the end is replaced by the captured digits, so
                // "pre-stream-cdn-3-post" becomes "pre-3".
                cdnUrl.replace(Regex("stream-cdn-(\\d+).*"), "$1")
            } else {
                cdnUrl
            }

    /**
     * DAI streams always report "DAI". Other streams report their name, or "unknown" when the name
     * is null or empty.
     */
    private fun getStreamTypeName(event: Player): String =
            when (event.isDai) {
                true -> "DAI"
                false -> event.streamName?.takeIf { it.isNotEmpty() } ?: "unknown"
            }

    /**
     * This getter and the ones below build a fresh chain on e() each call and fall back to an
     * empty stream when e() is null. The exceptions are the two that return a nullable Observable.
     */
    private fun getAdPlayingFinishedEvents(): Observable<Player> = e()
            ?.observePlayerEvents()
            ?.filter(::isPlayingFinished)
            ?.filter { it.isAd } ?: Observable.empty()

    private fun getBufferingEvents(): Observable<Player> = e()
            ?.observePlayerEvents()
            ?.filter(::isBufferingEvent)
            ?.filter { !it.isAd } ?: Observable.empty()

    private fun getClipInitializingFinishedEvents(): Observable<Player> = e()
            ?.observePlayerEvents()
            ?.filter(::isClipInitializingFinished) ?: Observable.empty()

    private fun getPlayerActivityEvents(): Observable<Player> = e()
            ?.observePlayerEvents()
            ?.filter(::isPlayerActivityEvent) ?: Observable.empty()

    private fun getClipInitializingStartedEvents(): Observable<Player> = e()
            ?.observePlayerEvents()
            ?.filter(::isClipInitializingStarted) ?: Observable.empty()

    private fun getExoPlayerEvents(): Observable<PlayerStateSnapshot> =
            e()?.observeSnapshots() ?: Observable.empty()

    private fun getNewResourcesEvent(): Observable<Player> = e()
            ?.observePlayerEvents()
            ?.filter(::isNewVideoResourcesEvent) ?: Observable.empty()

    /**
     * Only errors where the player retried count, and the stream completes at the first non-ad
     * PLAYING_STARTED.
     */
    private fun getPlayerErrorsUntilPlayingStartedEvent(): Observable<PlayerException>? = e()
            ?.observeErrors()
            ?.filter { it.hasInvokedPlayerRetry }
            ?.takeUntil(getPlayingStartedEvents())

    /**
     * share lets concurrent subscribers of this returned observable use one upstream subscription.
     * Each call creates a separate shared stream.
     */
    private fun getPlayerEvents(): Observable<PlayerEventType> =
            e()?.observePlayerEvents()
                    ?.map { it.type }
                    ?.share() ?: Observable.empty()

    /**
     * Completes on the first error that was not retried. Otherwise it completes after emitting the
     * first paused, finished or all-finished event, which is itself passed through.
     */
    private fun getPlayerEventsUntilStop(): Observable<Player>? = e()
            ?.observePlayerEvents()
            ?.takeUntil(e()?.observeErrors()?.filter { !it.hasInvokedPlayerRetry })
            ?.takeUntil { isPlayingPaused(it) || isPlayingFinished(it) || isPlayingAllFinished(it) }

    private fun getPlayerInitializingStartedEvents(): Observable<Player> = e()
            ?.observePlayerEvents()
            ?.filter(::isPlayerInitializingStarted) ?: Observable.empty()

    private fun getPlayingStartedEvents(): Observable<Player> = e()
            ?.observePlayerEvents()
            ?.filter(::isPlayingStarted)
            ?.filter { !it.isAd } ?: Observable.empty()

    /**
     * Unlike getPlayingStartedEvents, this also accepts ad PLAYING_STARTED events. Any error the
     * player did not retry also ends the wait.
     */
    private fun getPlayingStartedEventsOrError(): Observable<Unit> = Observable.merge(
            e()?.observePlayerEvents()?.filter(::isPlayingStarted)?.map { Unit },
            e()?.observeErrors()?.filter(::hasNotInvokedRetry)?.map { Unit }
    )

    /**
     * intervalRange emits 1..heartBeatInterval one millisecond apart, and repeat restarts it, so
     * the ticks run at one per millisecond indefinitely. They stop when a snapshot is not playing
     * or when an error was not retried.
     */
    private fun createHeartBeatIntervalFor(heartBeatInterval: Int): Observable<Long> =
            Observable.intervalRange(1L, heartBeatInterval.toLong(), 1L, 1L, TimeUnit.MILLISECONDS)
                    .repeat()
                    .takeUntil(e()?.observeSnapshots()?.filter { !it.isPlaying })
                    .takeUntil(e()?.observeErrors()?.filter(::hasNotInvokedRetry))

    private fun createHeartBeatStream(heartBeatInterval: Int): Observable<PlayerStatisticsSample> {
        val heartBeatTicks = getExoPlayerEvents()
                .filter { it.isPlaying }
                .flatMap {
                    // Once a snapshot reports playing, the chain waits for the next
                    // PLAYING_STARTED type before ticking. A snapshot with no following start
                    // produces no ticks.
                    getPlayerEvents().filter { type -> type == PlayerEventType.PLAYING_STARTED }.take(1L)
                }
                .switchMap {
                    createHeartBeatIntervalFor(heartBeatInterval)
                }
        // Each tick is tagged with the latest player event type. Ticks that come before any event
        // type are dropped by withLatestFrom.
        val ticksWithEventType = heartBeatTicks.withLatestFrom(getPlayerEvents()) { _, eventType -> eventType }
        // buffer groups every heartBeatInterval items from StatisticsMerger.merge into one
        // PlayerStatisticsSample. With an interval of 5000, each sample wraps a list of 5000
        // items.
        return StatisticsMerger.merge(ticksWithEventType, heartBeatInterval)
                .buffer(heartBeatInterval)
                .map { PlayerStatisticsSample(it) }
    }

    /**
     * Skips 300 bundles and emits only the 301st. It then sets bufferingTimeoutEvent to true,
     * which the chain in b filters out.
     */
    private fun createDelayedStreamInfoEvents(): Observable<StartupDelayEventHolder> =
            streamInfoBundles.skip(300L)
                    .take(1L)
                    .map { StartupDelayEventHolder(it) }
                    .doOnNext { bufferingTimeoutEvent.onNext(true) }

    /**
     * For each playingStarted value, the first 300 new bundles become PlaybackStateEvents carrying
     * the current freeze time. A change of the flag starts a fresh count of 300.
     */
    private fun getBufferingTimeoutEvents(): Observable<PlaybackStateEvent> =
            playingStarted.switchMap { isPlayingStarted ->
                streamInfoBundles
                        .withLatestFrom(freezeTime) { streamInfoBundle, playerFreezeTime ->
                            PlaybackStateEvent(streamInfoBundle, isPlayingStarted, playerFreezeTime)
                        }
                        .take(300L)
            }

    /**
     * distinctUntilChanged keeps a re-initialisation of the same channel from restarting the
     * per-channel switchMap chains. The work after this step runs on the io scheduler.
     */
    private fun observeChannel(): Observable<Channel> = getPlayerInitializingStartedEvents()
            .mapOptional { e()?.channel }
            .distinctUntilChanged()
            .observeOn(Schedulers.io())

    /**
     * A PlayerException without a cause is paired with itself, so the cause-based checks then
     * inspect the exception itself.
     */
    private fun Observable<PlayerException>?.mapToExceptionPairs(): Observable<Pair<PlayerException, Throwable>>? =
            this?.map { it to it.cause }
                    ?.map { (playerException, cause) -> playerException to (cause ?: playerException) }

    /**
     * The first matching case wins, so the order sets priority. A retried
     * BehindLiveWindowException skips the first case, because isBehindLiveWindow excludes retries,
     * and can end as PlayerRetryEvent.
     */
    private fun createFailureStatistic(
        playerException: PlayerException,
        cause: Throwable,
        streamInfoBundle: StreamInfoBundle
    ): StatisticEvent =
            when {
                isBehindLiveWindow(playerException) -> BehindLiveWindowEvent(streamInfoBundle)
                isNetworkTimeoutCause(playerException, cause) -> NetworkTimeoutEvent(streamInfoBundle)
                isHttpErrorException(playerException) -> StreamInfoEvent(streamInfoBundle, getHttpErrorCode(cause))
                isParserError(playerException) -> ParserErrorEvent(streamInfoBundle)
                isManifestResponseError(cause) -> ManifestResponseCodeEvent(
                        streamInfoBundle,
                        getHttpResponseCode(cause)
                )
                isManifestNetworkError(cause) -> ManifestNetworkErrorEvent(streamInfoBundle)
                isChunkResponseError(cause) -> ChunkResponseCodeEvent(
                        streamInfoBundle,
                        getHttpResponseCode(cause)
                )
                isChunkRequestError(cause) -> ChunkRequestErrorEvent(streamInfoBundle)
                // Pre-increment, so the first retry after a reset is logged as 1.
                playerException.hasInvokedPlayerRetry -> PlayerRetryEvent(streamInfoBundle, ++retryCount)
                else -> GenericErrorEvent(streamInfoBundle, cause.stackTrace?.toList())
            }

    /**
     * For each finished ad, the channel's ads config and the user are fetched from h() together.
     * One AdvertStatistic is emitted when both results arrive.
     */
    private fun Observable<Pair<Channel, Player>>.mapToAdvertStatistic(): Observable<AdvertStatistic> =
            flatMapSingle { (channel, playerEvent) ->
                joinTwoObservables(
                        h().getAdsConfigFor(channel.channelId),
                        h().getUser()
                ).map { (adsConfig, user) ->
                    AdvertStatistic(
                            channel.atclId,
                            channel.tclId,
                            adsConfig.adProvider,
                            adsConfig.adPlacement,
                            getStreamTypeName(playerEvent),
                            playerEvent.duration,
                            -1,
                            user.id
                    )
                }
            }

    /**
     * The default channel is read from e() at call time. Callers inside channel chains pass the
     * channel they already hold, so the bundle matches that chain.
     */
    private fun mapToStreamInfoBundle(
        channel: Channel? = e()?.channel
    ): Single<StreamInfoBundle> = playerEventsWithRecent.firstOrError()
            .map { lastPlayerEvent ->
                StreamInfoBundle(
                        lastPlayerEvent.url?.let { Uri.parse(it).getQueryParameter("t2") },
                        i().msisdn,
                        i().customerId,
                        i().currentBan,
                        i().billingSystem,
                        i().deviceId,
                        channel?.channelId,
                        lastPlayerEvent.url?.let(::parseHost)?.let(::normalizeCdnHost),
                        e()?.playerId,
                        lastPlayerEvent.bitrate,
                        lastPlayerEvent.resolution,
                        newResourcesTime?.let { newResourcesTime ->
                            (DateTime.now().millis - newResourcesTime).toInt()
                        },
                        lastPlayerEvent.bufferedDuration?.toInt(),
                        lastPlayerEvent.positionMillis?.toInt(),
                        lastPlayerEvent.lagMillis?.toInt(),
                        lastPlayerEvent.url?.let { Uri.parse(it).getQueryParameter("t3") },
                        lastPlayerEvent.bufferingCount,
                        lastPlayerEvent.droppedFrames,
                        lastPlayerEvent.mediaUrl?.let(::parseHost),
                        lastPlayerEvent.cdnName,
                        lastPlayerEvent.playerName,
                        lastPlayerEvent.frameRate,
                        lastPlayerEvent.isAd
                )
            }

    // passes events only while the app is visible and no ad is playing
    private fun <T> Observable<T>.filterWhenVisibleInForeground(): Observable<T> =
            observeOn(AndroidSchedulers.mainThread())
                    .filter {
                        // e() is read again in each filter, so a value that becomes null between
                        // checks still blocks the event.
                        val view = e()
                        view != null && !view.isBackground
                    }
                    .filter {
                        val view = e()
                        view != null && !view.isPlayingAd()
                    }
                    .filter {
                        e()?.screenVisibility == ScreenVisibilityEvent.VISIBLE
                    }
                    .observeOn(
                            Schedulers.io()
                    )

    /**
     * Sets up every statistics chain. Injection must come before the first log use, which happens
     * in the chains below.
     */
    override fun b(attachingView: PlayerView) {
        super.b(attachingView)
        DIProvider.component.inject(this)
        // The whole player event stream is forwarded into the BehaviorSubject. Because of this,
        // every later bundle reflects the most recent event.
        attachingView.observePlayerEvents()
                .observeOn(Schedulers.io())
                .subscribe(playerEventsWithRecent)
        findPresenter(UserChangesPresenter::class.java)
                .flatMapObservable { it.observeUserChanges() }
                .subscribe(user)
        // A null isZapOnTv counts as a swipe on the player.
        g(zapChannelEvents
                .map {
                    ChannelChangeEvent(
                            if (i().isZapOnTv == true) "zap on TV"
                            else "swipe on player"
                    )
                }
                .subscribeOrLog(
                        { log.logEvent(it, listOf(PaymentScreenEvent::class)) },
                        Throwable::printStackTrace
                ))
        // This chain and the next both subscribe to the same fetch errors. One error with both a
        // timeout cause and an HttpException yields two events.
        g(fetchingStreamErrorEvents
                .filter { isDnsException(it) }
                .filterWhenVisibleInForeground()
                .flatMapSingle { mapToStreamInfoBundle() }
                .subscribeOrLog(
                        { log.logEvent(NetworkTimeoutEvent(it)) },
                        Throwable::printStackTrace
                ))
        // Errors without an HttpException code are dropped by mapOptional here. The pair is
        // destructured as value first, then bundle.
        g(fetchingStreamErrorEvents
                .mapOptional { it.findCause(HttpException::class)?.code() }
                .filterWhenVisibleInForeground()
                .flatMapSingle { apiErrorCode ->
                    mapToStreamInfoBundle().bundleWithValue(apiErrorCode)
                }
                .map { (apiErrorCode, streamInfoBundle) ->
                    StreamInfoEvent(streamInfoBundle, apiErrorCode)
                }
                .subscribeOrLog(
                        { log.logEvent(it) },
                        Throwable::printStackTrace
                ))
        // zip pairs the n-th started event with the n-th finished event. The difference is taken
        // from the milliseconds given by timestamp: started at 1000 and finished at 1850 gives
        // 850.
        g(Observable.zip(
                getClipInitializingStartedEvents().timestamp(),
                getClipInitializingFinishedEvents().timestamp(),
                BiFunction<Timed<Player>, Timed<Player>, Long> { oldEvent, newEvent ->
                    if (isClipStartedThenFinished(oldEvent.value(), newEvent.value())) {
                        newEvent.time() - oldEvent.time()
                    } else {
                        // The sentinel is negative and is removed by the >= 0 filter below.
                        Long.MIN_VALUE
                    }
                })
                .filter { it >= 0L }
                .filterWhenVisibleInForeground()
                .flatMapSingle { mapToStreamInfoBundle().bundleWithValue(it) }
                .map { (time, streamInfoBundle) ->
                    StartupDelayEvent(streamInfoBundle, time)
                }
                .subscribeOrLog(
                        { log.logEvent(it) },
                        Throwable::printStackTrace
                ))
        // Any PLAYING_STARTED resets the retry numbering, ads included.
        g(e()?.observePlayerEvents()
                ?.filter(::isPlayingStarted)
                ?.subscribeOrLog(
                        { retryCount = 0 },
                        Throwable::printStackTrace
                ))
        // Each new channel resets playingStarted. After a non-ad start or a finished clip init,
        // every buffering event until stop becomes a bundle in streamInfoBundles. The switchMaps
        // drop the previous follow-up when a new start or channel arrives.
        g(observeChannel()
                .doOnNext { playingStarted.onNext(false) }
                .switchMap { channel ->
                    Observable.merge(
                            getPlayingStartedEvents().doOnNext {
                                playingStarted.onNext(true)
                                // Emitting false restarts both bundle counts in the chain at 552,
                                // even if the value was already false.
                                bufferingTimeoutEvent.onNext(false)
                            },
                            getClipInitializingFinishedEvents()
                    )
                            .switchMap { getPlayerEventsUntilStop() }
                            .filter(::isBufferingEvent)
                            .flatMapSingle { mapToStreamInfoBundle(channel) }
                }
                .subscribeOrLog(
                        { streamInfoBundles.onNext(it) },
                        Throwable::printStackTrace
                ))
        // A false value restarts both counting streams through switchMap. The 301st bundle then
        // fires a StartupDelayEventHolder only if no restart happened first.
        g(bufferingTimeoutEvent
                .filter { !it }
                .switchMap {
                    Observable.merge<StatisticEvent>(
                            getBufferingTimeoutEvents(),
                            createDelayedStreamInfoEvents()
                    )
                }
                .filterWhenVisibleInForeground()
                .subscribeOrLog(
                        { log.logEvent(it) },
                        Throwable::printStackTrace
                ))
        g(apiResponseTimeoutEvents
                .filterWhenVisibleInForeground()
                .flatMapSingle { mapToStreamInfoBundle() }
                .subscribeOrLog(
                        { log.logEvent(ApiResponseTimeoutEvent(it)) },
                        Throwable::printStackTrace
                ))
        // The timestamp is recorded only while visible, so resource changes in the background do
        // not move the reference time.
        g(getNewResourcesEvent()
                .filterWhenVisibleInForeground()
                .map { DateTime.now().millis }
                .subscribeOrLog(
                        { newResourcesTime = it },
                        Throwable::printStackTrace
                ))
        // Each activity event, heartbeats included, restarts the sum. timeInterval measures from
        // subscription or the previous item, so intervals of 200 and 300 ms publish 200 and then
        // 500.
        g(getPlayerActivityEvents()
                .switchMap {
                    Observable.merge(
                            getBufferingEvents(),
                            getPlayingStartedEvents()
                    ).timeInterval()
                            .map { it.time() }
                            .scan { prev, time -> time + prev }
                }
                .subscribeOrLog(
                        { freezeTime.onNext(it.toInt()) },
                        Throwable::printStackTrace
                ))
        // Retried errors before playback starts each log a PlayerFreezeEvent with the freeze time
        // at that moment.
        g(observeChannel()
                .switchMap { getPlayerErrorsUntilPlayingStartedEvent() }
                .filterWhenVisibleInForeground()
                .flatMapSingle { mapToStreamInfoBundle() }
                .withLatestFrom(freezeTime)
                .subscribeOrLog(
                        { (streamInfoBundle, playerFreezeTime) ->
                            log.logEvent(PlayerFreezeEvent(streamInfoBundle, playerFreezeTime))
                        },
                        Throwable::printStackTrace
                ))
        // Only the first heartbeat per channel sets the flag, and only if it passes the visibility
        // filter.
        g(observeChannel()
                .doOnNext { streamWasStarted.onNext(false) }
                .switchMap {
                    e()?.observePlayerEvents()?.filter(::isPlayingHeartBeat)?.take(1L)
                }
                .filterWhenVisibleInForeground()
                .subscribeOrLog(
                        { streamWasStarted.onNext(true) },
                        Throwable::printStackTrace
                ))
        // Each non-ad buffering event samples the current start flag, then waits for the next
        // start or unretried error. A newer buffering event replaces a wait still pending. The
        // Triple reorders the pairs into bundle, flag and freeze time.
        g(getBufferingEvents()
                .flatMap { streamWasStarted.take(1L) }
                .switchMap { streamWasStartedBefore ->
                    getPlayingStartedEventsOrError()
                            .take(1L)
                            .map { streamWasStartedBefore }
                            .filterWhenVisibleInForeground()
                            .flatMapSingle { time ->
                                mapToStreamInfoBundle().bundleWithValue(time)
                            }
                }
                .withLatestFrom(freezeTime)
                .map { Triple(it.first.second, it.first.first, it.second) }
                .subscribeOrLog(
                        { (streamInfoBundle, streamWasStartedBefore, playerFreezeTime) ->
                            log.logEvent(
                                    BufferingTimeEvent(streamInfoBundle, streamWasStartedBefore, playerFreezeTime)
                            )
                        },
                        Throwable::printStackTrace
                ))
        // The remote config fixes the heartbeat interval for the whole chain. Samples whose bundle
        // says an ad was playing are not logged.
        g(h().getRemoteConfig()
                .map { it.heartBeatConfig }
                .flatMapObservable { createHeartBeatStream(it.intervalInMillis.toInt()) }
                .filterWhenVisibleInForeground()
                .flatMapSingle { mapToStreamInfoBundle().bundleWithValue(it) }
                .filter { (_, streamInfoBundle) -> !streamInfoBundle.isAd }
                .subscribeOrLog(
                        { (sample, streamInfoBundle) ->
                            log.logEvent(
                                    StreamHealthEvent(
                                            streamInfoBundle,
                                            playingTime = sample.playingTime,
                                            bufferingTime = sample.bufferingTime,
                                            pausedTime = sample.pausedTime,
                                            idleTime = sample.idleTime
                                    ),
                                    listOf(WavesLogger::class, DebugStatisticLogger::class)
                            )
                        },
                        Throwable::printStackTrace
                ))
        // Every player error, retried or not, is classified by createFailureStatistic and logged
        // once.
        g(e()?.observeErrors()
                ?.mapToExceptionPairs()
                ?.filterWhenVisibleInForeground()
                ?.flatMapSingle { pair ->
                    mapToStreamInfoBundle().map { Triple(pair.first, pair.second, it) }
                }
                ?.map { (playerException, cause, streamInfoBundle) ->
                    createFailureStatistic(playerException, cause, streamInfoBundle)
                }
                ?.subscribeOrLog(
                        { log.logEvent(it) },
                        Throwable::printStackTrace
                ))
        // Failures of this chain go to log.logError, not to printStackTrace.
        g(observeChannel()
                .switchMap { channel ->
                    getAdPlayingFinishedEvents().bundleWith { channel }
                }
                .mapToAdvertStatistic()
                .subscribeOrLog(
                        { advertStatistic -> log.logAdvert(advertStatistic) },
                        { log.logError(it) }
                ))
    }

    /**
     * Each call returns a new instance.
     */
    override fun d(): PlayerRouterImpl = PlayerRouterImpl()

    override fun c(): PlayerInteractorImpl = PlayerInteractorImpl()
}
