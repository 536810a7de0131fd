/*
 * Completes after the player reports a run of consecutive STATE_READY playback states whose length
 * grows with the requested seconds. A run only counts while playback is not paused, finished or
 * failed.
 */
package pl.wp.player.ads

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import pl.wp.player.ExoPlayerState
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventType

internal class SecondsWatched(
    private val playbackStateChanges: Observable<ExoPlayerState>,
    private val playerEvents: Observable<PlayerEvent>
) {

    /**
     * Shared, so the inner attempts in watch listen to a single subscription of playerEvents for
     * the events that cancel the current run.
     */
    private val playerPauseFinishedOrCriticalEvents: Observable<PlayerEvent> = playerEvents
        .filter { isPlayingPaused(it) || isPlayingFinished(it) || isPlayerError(it) }
        .share()

    /**
     * Starts with a synthetic PLAYING_STARTED so counting begins at once, and each later start
     * restarts the window in watch.
     */
    private val playingStartedEvents: Observable<PlayerEventType>
        get() = playerEvents.map { it.type }
            .startWith(PlayerEventType.PLAYING_STARTED)
            .filter { it == PlayerEventType.PLAYING_STARTED }

    /**
     * For example, 3 seconds gives a buffer of 16 states.
     */
    private fun toBufferSize(secondsToWatch: Int): Int = (secondsToWatch * 5) + 1

    private fun isPlayerError(event: PlayerEvent) = event.type == PlayerEventType.PLAYER_ERROR

    private fun isPlayingFinished(event: PlayerEvent) =
        event.type == PlayerEventType.PLAYING_FINISHED

    private fun isPlayingPaused(event: PlayerEvent) = event.type == PlayerEventType.PLAYING_PAUSED

    // Completes once a full window of playback states is ready; an unparsable argument never completes.
    fun watch(argument: String): Completable = argument.toIntOrNull()
        ?.let { seconds ->
            playingStartedEvents
                .observeOn(Schedulers.io())
                .switchMapMaybe {
                    // The windows slide by one state. A pause, finish or error ends this attempt
                    // with no element, and the next PLAYING_STARTED begins a fresh one.
                    playbackStateChanges
                        .buffer(toBufferSize(seconds), 1)
                        .filter { stateList -> stateList.all { it === ExoPlayerState.STATE_READY } }
                        .takeUntil(playerPauseFinishedOrCriticalEvents)
                        .firstElement()
                }
                .take(1)
                .ignoreElements()
        } ?: Completable.never()

}
