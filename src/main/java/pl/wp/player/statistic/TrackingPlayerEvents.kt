/*
 * Turns a stream of player events into tracking URLs and passes each one to a
 * TrackingEventService. trackWith subscribes to mapToTrackEventUrl, which keeps the first play
 * after each clip initialization and all non-play events, up to and including a back-press exit.
 * It stamps each kept event with the time since the previous one and joins it with the latest
 * values of five side streams built from the same source. The HttpUrl.Builder extensions below
 * then assemble each combined event into one URL.
 */
package pl.wp.player.statistic

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import pl.wp.player.PlayerConfig
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventType.CLIP_INITIALIZING_FINISHED
import pl.wp.player.PlayerEventType.EXITED_WITH_BACK_PRESS
import pl.wp.player.PlayerEventType.NEW_VIDEO_RESOURCES
import pl.wp.player.PlayerEventType.PLAYER_INITIALIZING_STARTED
import pl.wp.player.PlayerEventType.PLAYING_STARTED
import pl.wp.player.entity.InitializationType
import pl.wp.player.util.booleanToInt
import pl.wp.player.util.getIndex
import pl.wp.player.util.withLatestFromFive
import app.playback.ClipConfig
import java.util.concurrent.TimeUnit

/**
 * serviceId defaults to a fresh random value per call, so each tracked stream gets its own vid
 * unless one is passed in; the scheduler only supplies the clock for the gaps reported as mc.
 */
fun Observable<PlayerEvent>.trackWith(service: TrackingEventService,
                                      serviceName: String,
                                      serviceId: String = randomNumericString(),
                                      timeIntervalScheduler: Scheduler = Schedulers.computation()): Disposable {

    return mapToTrackEventUrl(serviceName, serviceId, timeIntervalScheduler).subscribe { service.trackUrl(it) }
}

/**
 * The side streams are built from the receiver, so they see raw events, including plays the main
 * filter drops. The ad count keeps only the first NEW_VIDEO_RESOURCES after each
 * PLAYER_INITIALIZING_STARTED: init, resources(2 ads), resources(3 ads), init, resources(1 ad)
 * yields 0, 2, 1. The container id becomes a new random string at each initialization whose
 * remainingAdsCount equals adCount. mac is sent only for ads, and msn is forced to 1 for ads.
 */
private fun Observable<PlayerEvent>.mapToTrackEventUrl(
        serviceName: String,
        serviceId: String,
        timeIntervalScheduler: Scheduler) = filterOutRepeatedPlayEvents()
        .filterTrackableEvents()
        .timeInterval(timeIntervalScheduler)
        .withLatestFromFive(
                getMediaContainerId(),
                getMaterialNr(),
                getTotalMediaAdBlockCount(),
                getActualMediaStreamNumber(),
                getHasAdRequestedBeforeStream()) { timed, mco, mno, mac, msn, mao ->

            createBaseUrl()
                    .addServiceParams(serviceName, serviceId)
                    .addEventParams(timed.value(), timed.time(TimeUnit.MILLISECONDS))
                    .addEditorialParams(timed.value().clipConfig)
                    .addOptionalQueryParameter("mco", mco)
                    .addOptionalQueryParameter("mno", mno)
                    .addOptionalQueryParameter("mac", if (timed.value().isAd) mac else null)
                    .addOptionalQueryParameter("msn", if (timed.value().isAd) 1 else msn)
                    .addOptionalQueryParameter("mao", mao.booleanToInt())
                    .addParamsQuery(mapOf("em" to timed.value().userEmailHash))
                    .build()
        }
        .map(HttpUrl::toString)

/**
 * Values here come from fixed markers and the global PlayerConfig, so only min depends on the
 * event.
 */
private fun HttpUrl.Builder.addEditorialParams(clipConfig: ClipConfig?): HttpUrl.Builder = apply {
    val qoeConfig = PlayerConfig
    addOptionalQueryParameter("mpe", "editorial")
    addOptionalQueryParameter("mit", 1)
    // A missing clip config or initialization type is reported as MANUAL.
    addOptionalQueryParameter("min", (clipConfig?.initializationType ?: InitializationType.MANUAL).statisticValue)
    addOptionalQueryParameter("mmu", qoeConfig.getQoeSettings().mmu.booleanToInt())
    addOptionalQueryParameter("muu", qoeConfig.getQoeSettings().mmu.booleanToInt())
    addOptionalQueryParameter("wifi", qoeConfig.getQoeSettings().wifi.booleanToInt())
}

//<editor-fold desc="MediaNumber">
private fun Observable<PlayerEvent>.getMaterialNr() = filter { it.type == PLAYING_STARTED }
        .getIndex()

//</editor-fold>

//<editor-fold desc="Adblock number">
private fun Observable<PlayerEvent>.getTotalMediaAdBlockCount() = filter { it.type == NEW_VIDEO_RESOURCES || it.type == PLAYER_INITIALIZING_STARTED }
        .distinctUntilChanged { it.type }
        .filter { it.type == NEW_VIDEO_RESOURCES }
        .map { it.adCount ?: 0 }
        .startWith(0)

//</editor-fold>

//<editor-fold desc="MediaContainer">
private fun Observable<PlayerEvent>.getMediaContainerId() = filter { it.type == PLAYER_INITIALIZING_STARTED && it.remainingAdsCount == it.adCount }
        .map { randomString() }.startWith(randomString())
//</editor-fold>

//<editor-fold desc="MediaNumber">

/**
 * Keeps only the first play after each clip initialization and stops at an exit with back press.
 */

private fun Observable<PlayerEvent>.filterOutRepeatedPlayEvents() = Observable.merge(
        getFirstPlayAfterInit(),
        getAllExceptPlay())
        .takeUntil { it.type == EXITED_WITH_BACK_PRESS }
/**
 * Stream number of each play: the first ad in a row advances it, a play of another clip URL starts again at 1.
 */
private fun Observable<PlayerEvent>.getActualMediaStreamNumber() = filter { it.type == PLAYING_STARTED }
        .map { MediaStreamEvent(it, 1) }
        .scan(::accumulateEventState)
        .map { (_, streamNr) -> streamNr }

/**
 * Fold step for the stream number: an ad advances the previous state, content with another clip
 * URL resets to its own fresh state, and content with the same URL keeps the number but clears the
 * flag. From stream 1 with the flag clear: ad gives 2, ad 2, same clip 2, ad 3, another clip 1.
 */
private fun accumulateEventState(previousEvent: MediaStreamEvent,
                                 currentEvent: MediaStreamEvent): MediaStreamEvent {
    return when {
        // The ad's own event is not kept, so playerEvent stays the last content play and later URL
        // checks compare against it.
        currentEvent.playerEvent.isAd -> advanceStreamState(previousEvent)

        isEventTypeChanged(previousEvent, currentEvent) -> currentEvent

        else -> previousEvent.copy(incrementedBySubsequentAds = false)
    }
}

private fun isEventTypeChanged(previous: MediaStreamEvent, current: MediaStreamEvent): Boolean {
    return previous.playerEvent.clipUrl != current.playerEvent.clipUrl
}

/**
 * Plays are removed here so the merge passes only the plays chosen by getFirstPlayAfterInit.
 */
private fun Observable<PlayerEvent>.getAllExceptPlay() = filter { it.type != PLAYING_STARTED }

/**
 * distinctUntilChanged on type drops each play that directly follows another play: finished, play,
 * play, finished, play keeps the first and third plays.
 */
private fun Observable<PlayerEvent>.getFirstPlayAfterInit() = filter { it.type in listOf(PLAYING_STARTED, CLIP_INITIALIZING_FINISHED) }
        .distinctUntilChanged { it.type }
        .filter { it.type == PLAYING_STARTED }

/**
 * The flag makes a run of ads count as one step: only the first ad after content adds 1.
 */
private fun advanceStreamState(event: MediaStreamEvent): MediaStreamEvent {
    return with(event) {
        copy(
                streamNumber = streamNumber.takeIf { incrementedBySubsequentAds } ?: (streamNumber + 1),
                incrementedBySubsequentAds = true
        )
    }
}
//</editor-fold>

// True when the previous play was an ad and the current one is not.
private fun Observable<PlayerEvent>.getHasAdRequestedBeforeStream(): Observable<Boolean> {
    // startWith(false) pairs the first play with a non-ad, and buffer(2, 1) yields overlapping
    // pairs, so plays ad then content give [false, true] and [true, false], emitting false then
    // true.
    return filter { it.type == PLAYING_STARTED }
            .map { it.isAd }
            .startWith(false)
            .buffer(2, 1)
            .map { it[0] && it[1].not() }
}

private fun HttpUrl.Builder.addServiceParams(
        serviceName: String,
        serviceId: String
): HttpUrl.Builder = addOptionalQueryParameter("SN", serviceName)
        .addOptionalQueryParameter("vid", serviceId)
        .addOptionalQueryParameter("v", 4)

/**
 * Each URL gets a new random numeric path segment, so two otherwise equal events still produce
 * distinct URLs.
 */
private fun createBaseUrl(): HttpUrl.Builder =
        HttpUrl.Builder().scheme("https").host("stats.example")
                .addPathSegment("r" + randomNumericString())
                .addPathSegment("media.gif")

/**
 * Packs non-null entries into one par parameter as key=value pairs joined by &. With a null email
 * hash the string is empty and par is left out.
 */
private fun HttpUrl.Builder.addParamsQuery(params: Map<String, String?>) = apply {
    val paramsStr = params
            .map { it.takeIf { (_, value) -> value != null }?.let { (key, value) -> "${key}=${value}" } }
            .filterNotNull()
            .joinToString("&")
    if (paramsStr.isNotEmpty()) addQueryParameter("par", paramsStr)
}

/**
 * duration is the gap in milliseconds from timeInterval: it is measured from the previous event
 * that passed the filters, or from subscription for the first one.
 */
private fun HttpUrl.Builder.addEventParams(
        event: PlayerEvent,
        duration: Long
): HttpUrl.Builder = apply {
    addOptionalQueryParameter("mu", event.clipUrl)
    addOptionalQueryParameter("mad", event.mediaAdRequest)
    addOptionalQueryParameter("mow", event.mediaOwner)
    addOptionalQueryParameter("mtm", event.mediaTimeMs.toSecondsString())
    addOptionalQueryParameter("mtt", event.mediaTotalTimeMs.toSecondsString())
    addOptionalQueryParameter("mp", event.mediaType())
    addOptionalQueryParameter("mc", event.timeIntervalCode(duration))
    addOptionalQueryParameter("dt", event.dataType())
    addOptionalQueryParameter("mdq", event.mediaQuality)
    addOptionalQueryParameter("mre", event.mediaPlayerSource)
    addOptionalQueryParameter("maf", event.mediaAdForm)
    addOptionalQueryParameter("man", event.mediaAdBlockNumber())
    addOptionalQueryParameter("mat", event.mediaAdNumberInBlock())
    addOptionalQueryParameter("mas", event.mediaAdServer())
    addOptionalQueryParameter("maz", event.mediaAdBlockSegmentCount)
    addOptionalQueryParameter("mom", event.mediaId)
    addOptionalQueryParameter("mst", event.mediaStreamType)
    addOptionalQueryParameter("maa", event.campaignId)
    addOptionalQueryParameter("mai", event.adTitle)
    addOptionalQueryParameter("mvi", event.viewability.booleanToInt())
    addOptionalQueryParameter("mvf", event.viewability.booleanToInt())
    addOptionalQueryParameter("mid", event.clipConfig?.mediaId)
}
