/*
 * Keeps only the player events worth tracking: start, finish, back-press exit, pause and stop
 * always pass, while heartbeats are thinned by media position. Each category is its own filter on
 * the same source, and mergeArray joins them back into one stream.
 */
package pl.wp.player.statistic

import io.reactivex.Observable
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventType.EXITED_WITH_BACK_PRESS
import pl.wp.player.PlayerEventType.PLAYING_FINISHED
import pl.wp.player.PlayerEventType.PLAYING_HEART_BEAT
import pl.wp.player.PlayerEventType.PLAYING_PAUSED
import pl.wp.player.PlayerEventType.PLAYING_STARTED
import pl.wp.player.PlayerEventType.PLAYING_STOPPED
import pl.wp.player.entity.ClipType.MAIN

internal fun Observable<PlayerEvent>.filterTrackableEvents(): Observable<PlayerEvent> {
    val playingStarted = filter { it.type == PLAYING_STARTED }
    // Heartbeats pass only when the whole-second media position divides by the interval: every 3 s
    // for non-MAIN clips, every 20 s for MAIN ones.
    val secondaryHeartBeat = filter { it.type == PLAYING_HEART_BEAT && it.clipType != MAIN && it.isIntervalReached(3) }
    val mainHeartBeat = filter { it.type == PLAYING_HEART_BEAT && it.clipType == MAIN && it.isIntervalReached(20) }
    val playingFinished = filter { it.type == PLAYING_FINISHED }
    val exitedWithBackPress = filter { it.type == EXITED_WITH_BACK_PRESS }
    val playingPaused = filter { it.type == PLAYING_PAUSED }
    val playingStopped = filter { it.type == PLAYING_STOPPED }
    return Observable.mergeArray(
            playingStarted,
            secondaryHeartBeat,
            mainHeartBeat,
            playingFinished,
            exitedWithBackPress,
            playingPaused,
            playingStopped
    )
}
