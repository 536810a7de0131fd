/*
 * Derives tracking field values from single player events and folds the event stream into a
 * PlayerState stream. Each flag function maps events to their type, hands switchTo the types that
 * set and clear the flag, and starts with false so combineLatest in getPlayerStates can emit at
 * once. combinePlayerState then ranks the flags.
 */
package pl.wp.player.statistic

import io.reactivex.Observable
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventType
import pl.wp.player.PlayerEventType.CLIP_INITIALIZING_FINISHED
import pl.wp.player.PlayerEventType.CLIP_INITIALIZING_STARTED
import pl.wp.player.PlayerEventType.EXITED_WITH_BACK_PRESS
import pl.wp.player.PlayerEventType.PLAYER_DESTROY
import pl.wp.player.PlayerEventType.PLAYER_ERROR
import pl.wp.player.PlayerEventType.PLAYER_INITIALIZING_STARTED
import pl.wp.player.PlayerEventType.PLAYING_ALL_FINISHED
import pl.wp.player.PlayerEventType.PLAYING_FINISHED
import pl.wp.player.PlayerEventType.PLAYING_HEART_BEAT
import pl.wp.player.PlayerEventType.PLAYING_PAUSED
import pl.wp.player.PlayerEventType.PLAYING_STARTED
import pl.wp.player.PlayerEventType.PLAYING_STOPPED
import pl.wp.player.PlayerEventType.VIDEO_SOURCE_INITIALIZING_FINISHED
import pl.wp.player.PlayerEventType.VIDEO_SOURCE_INITIALIZING_STARTED
import pl.wp.player.statistic.PlayerState.DEAD
import pl.wp.player.statistic.PlayerState.ERROR
import pl.wp.player.statistic.PlayerState.INITIALIZING
import pl.wp.player.statistic.PlayerState.OTHER
import pl.wp.player.statistic.PlayerState.PLAYING
import pl.wp.player.util.combineOr
import pl.wp.player.util.switchTo
import pl.wp.player.util.takeUntilPredicate

/**
 * Only trackable types get a code; PLAYING_PAUSED and PLAYING_STOPPED share one, and any other
 * type yields null.
 */
internal fun PlayerEvent.dataType(): String? = when (type) {
    PLAYING_STARTED -> "s"
    PLAYING_HEART_BEAT -> "m"
    PLAYING_FINISHED -> "e"
    EXITED_WITH_BACK_PRESS -> "x"
    PLAYING_PAUSED, PLAYING_STOPPED -> "b"
    else -> null
}

/**
 * These three give fixed values for ads and null for any non-ad event.
 */
internal fun PlayerEvent.mediaAdBlockNumber() = if (isAd) "1" else null
internal fun PlayerEvent.mediaAdNumberInBlock() = if (isAd) "1" else null
internal fun PlayerEvent.mediaAdServer() = if (isAd) "OAS" else null
/**
 * A start event always reports "0" whatever interval is passed; other types format the interval
 * through toSecondsString.
 */
internal fun PlayerEvent.timeIntervalCode(interval: Long) = if (type == PLAYING_STARTED) "0" else interval.toSecondsString()


/**
 * Non-ad events give "material"; an ad whose clipUrl is in clipConfig.toUrlList() gives "jingiel",
 * any other ad "reklama".
 */
internal fun PlayerEvent.mediaType() = when {
    !isAd -> "material"
    clipConfig.toUrlList().contains(clipUrl) -> "jingiel"
    else -> "reklama"
}

internal fun Observable<PlayerEvent>.getPlayerStates(): Observable<PlayerState> {
    val isError = this.isError()
    val isDead = this.isDead()
    val isInitializing = this.isInitializing()
    val isPlaying = this.isPlaying()

    // All flags start false, so combineLatest first yields OTHER, which distinctUntilChanged drops
    // after startWith(OTHER); replay(1).autoConnect() shares one upstream and hands late
    // subscribers the latest state.
    val source = Observable.combineLatest(isError, isDead, isInitializing, isPlaying, { error, dead, initializing, playingStarted ->
        combinePlayerState(error, dead, initializing, playingStarted)
    }).startWith(OTHER).distinctUntilChanged().replay(1).autoConnect()

    return source.takeUntilPredicate { it == DEAD }
}

/**
 * Checks run in priority order: dead beats everything, and with error and playingStarted both true
 * the result is PLAYING.
 */
internal fun combinePlayerState(error: Boolean, dead: Boolean, initializing: Boolean, playingStarted: Boolean) = when {
    dead -> DEAD
    initializing -> INITIALIZING
    playingStarted -> PLAYING
    error -> ERROR
    else -> OTHER
}

/*
 When clip initializing should be treated as finished.
 false -> true = CLIP_INITIALIZING_STARTED
 true -> false = CLIP_INITIALIZING_FINISHED, PLAYER_ERROR, PLAYER_DESTROY
*/
internal fun Observable<PlayerEvent>.isClipInitializing(): Observable<Boolean> {
    val fn: (PlayerEvent) -> PlayerEventType = { it.type }
    // PLAYER_ERROR and PLAYER_DESTROY are in the clearing list too, so a failed or destroyed
    // player does not stay initializing.
    return this.map(fn).switchTo(listOf(CLIP_INITIALIZING_STARTED), listOf(CLIP_INITIALIZING_FINISHED, PLAYER_ERROR, PLAYER_DESTROY)).startWith(false)
}

internal fun Observable<PlayerEvent>.isDead(): Observable<Boolean> {
    val fn: (PlayerEvent) -> PlayerEventType = { it.type }
    return this.map(fn).switchTo(listOf(PLAYER_DESTROY)).startWith(false)
}

internal fun Observable<PlayerEvent>.isError(): Observable<Boolean> {
    val fn: (PlayerEvent) -> PlayerEventType = { it.type }
    // Starting player or clip initialization clears the flag, so a retry after PLAYER_ERROR no
    // longer counts as ERROR.
    return this.map(fn).switchTo(listOf(PLAYER_ERROR), listOf(PLAYER_INITIALIZING_STARTED, CLIP_INITIALIZING_STARTED)).startWith(false)
}

internal fun Observable<PlayerEvent>.isInitializing(): Observable<Boolean> {
    val first = this.isClipInitializing()
    val second = this.isVideoSourceInitializing()
    return first.combineOr(second)
}


// check interval based on position in media ignoring real time
internal fun PlayerEvent.isIntervalReached(intervalInSeconds: Long): Boolean {
    // Integer division truncates to whole seconds: 40500 ms gives 40, which passes for 20 but not
    // for 3 (40 % 3 = 1); any time under 1000 ms passes, and an interval of 0 throws
    // ArithmeticException.
    return mediaTimeMs / 1000 % intervalInSeconds == 0L
}

internal fun Observable<PlayerEvent>.isPlaying(): Observable<Boolean> {
    val fn: (PlayerEvent) -> PlayerEventType = { it.type }
    // Only PLAYING_ALL_FINISHED clears the flag; PLAYING_FINISHED of a single clip leaves it true.
    return this.map(fn).switchTo(listOf(PLAYING_STARTED), listOf(PLAYING_ALL_FINISHED)).startWith(false)
}

internal fun Observable<PlayerEvent>.isVideoSourceInitializing(): Observable<Boolean> {
    val fn: (PlayerEvent) -> PlayerEventType = { it.type }
    return this.map(fn).switchTo(listOf(VIDEO_SOURCE_INITIALIZING_STARTED), listOf(VIDEO_SOURCE_INITIALIZING_FINISHED, PLAYER_ERROR, PLAYER_DESTROY)).startWith(false)
}
