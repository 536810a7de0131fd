package pl.wp.qualano.usecase

import io.reactivex.Completable
import io.reactivex.Observable
import org.joda.time.DateTime
import pl.wp.player.ExoPlayerEvent
import pl.wp.player.ExoPlayerState
import pl.wp.qualano.data.entity.Channel
import java.util.concurrent.TimeUnit

/**
 * Observes timestamped EPG program changes for a [Channel].
 *
 * The program is looked up for the current time shifted back by the player's live offset
 * and looked up again once that program has ended.
 */
internal class ObserveEpgProgramChanges(
    private val getProgramForTimestamp: GetProgramForTimestamp,
    private val exoPlayerEvents: ub.a_2<Observable<ExoPlayerEvent>>,
) {

    /**
     * Only buffering events restart the lookup. Negative lag is clamped to zero, so the looked-up
     * timestamp is never later than now.
     */
    operator fun invoke(channel: Channel) = exoPlayerEvents.get()
        .filter { it.state == ExoPlayerState.STATE_BUFFERING }
        .map { event -> event.totalLag.coerceAtLeast(0) }
        .switchMap { liveOffset ->
            return@switchMap Observable.defer { getProgramForTimestamp(channel, DateTime().millis - liveOffset) }
                .distinctUntilChanged()
                .publish { shared ->
                    return@publish shared.mergeWith(
                        shared.switchMapCompletable { program ->
                            val delayMillis = DateTime(program.endTime).millis - DateTime().millis
                            // Fires when the program ends in player time. For example, an end
                            // 60000 ms away with a 30000 ms offset fires after 90000 ms. The
                            // merged stream then completes, and repeat looks up the next program.
                            return@switchMapCompletable Completable.timer(delayMillis + liveOffset, TimeUnit.MILLISECONDS)
                        },
                    )
                }
                .repeat()
        }
        .distinctUntilChanged()
}
