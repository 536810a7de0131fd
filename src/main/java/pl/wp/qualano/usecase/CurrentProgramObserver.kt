/*
 * Turns player buffering events into a stream of the program airing at the moment being watched,
 * which is the current time minus the live offset. Each buffering event brings a new offset, and
 * switchMap drops the lookup for the previous one. For one offset, the program is fetched and
 * emitted, and a timer runs until that program's end shifted by the offset. Once the lookup and
 * the timer have both completed, repeat fetches again, so the following program is emitted.
 */
package pl.wp.qualano.usecase

import app.model.Program
import dagger.Lazy
import pl.wp.player.ExoPlayerEvent
import pl.wp.player.ExoPlayerState
import pl.wp.qualano.data.entity.Channel
import java.util.concurrent.TimeUnit
import kotlin.math.max
import org.joda.time.DateTime
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Use case for getting information about current TV program on a specific channel.
 */
class CurrentProgramObserver(
    private val getProgramForTimestamp: GetCurrentProgram,
    val exoPlayerEvents: Lazy<Observable<ExoPlayerEvent>>
) {

    fun observeCurrentProgram(channel: Channel): Observable<Program> {
        return exoPlayerEvents.get().filter(::isBuffering)
            .map { it.let(::extractPlaybackPosition) }
            .switchMap { programStreamFor(channel, it) }
            .distinctUntilChanged()
    }

    private fun isBuffering(it: ExoPlayerEvent) = it.state == ExoPlayerState.STATE_BUFFERING

    /**
     * Negative offsets are clamped to 0, so the lookup never asks for a time after now.
     */
    private fun extractPlaybackPosition(it: ExoPlayerEvent) =
        max(0L, it.liveOffsetInMillis)

    private fun programStreamFor(channel: Channel, liveOffset: Long) =
        Observable.defer { fetchProgramAt(channel, liveOffset) }
            .distinctUntilChanged()
            .publish { mergeWithDelays(liveOffset, it) }
            .repeat()

    /**
     * Example: with a live offset of 30000 ms, the program airing 30 seconds ago is requested.
     */
    private fun fetchProgramAt(channel: Channel, liveOffset: Long) =
        getProgramForTimestamp.getProgramsAt(channel, DateTime().millis - liveOffset)

    private fun mergeWithDelays(liveOffset: Long, programObservable: Observable<Program>) =
        programObservable.mergeWith(programObservable.switchMapCompletable { computeDelay(liveOffset, it) })

    // Completes when the program ends, shifted by the live offset
    private fun computeDelay(liveOffset: Long, epg: Program) =
        Completable.timer(
            DateTime(epg.endTime).millis - DateTime().millis + liveOffset,
            TimeUnit.MILLISECONDS
        )
}
