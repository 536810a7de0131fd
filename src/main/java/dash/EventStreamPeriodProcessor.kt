/*
 * Trims DASH event streams so that no kept event time lies past the end of its period. A period's
 * bound comes from the next period's start or, for the last period, from the total duration, and
 * is unbounded when the duration is unknown. Whether a period is rewritten depends only on the
 * final time of its last event stream. When it is, every stream in that period is cut, and new
 * Period and EventStream objects are built by the private copy helpers, leaving their other fields
 * as they were.
 */
package dash

import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.EventStream
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.extractor.metadata.emsg.EventMessage

@UnstableApi
class EventStreamPeriodProcessor : PeriodProcessor {

    override fun processPeriods(manifestPeriods: List<Period>, durationMs: Long): List<Period> =
        trimEventStreams(manifestPeriods, durationMs)

    private fun trimEventStreams(manifestPeriods: List<Period>, durationMs: Long): List<Period> {
        val processedPeriods = arrayListOf<Period>()
        manifestPeriods.forEachIndexed { index, period ->
            var processedPeriod = period
            if (period.eventStreams.isNotEmpty()) {
                // True only for the final period, which has no following period to bound it.
                val isStreamLast = index >= (manifestPeriods.size - 1)
                // Example: periods starting at 0 ms and 30000 ms give the first a bound of
                // 30000000 µs; if the last starts at 30000 ms and durationMs is 60000, its bound
                // is also 30000000 µs.
                val streamDurationUs = when {
                    !isStreamLast -> {
                        val nextPeriodStartMs = manifestPeriods[index + 1].startMs
                        ((nextPeriodStartMs - manifestPeriods[index].startMs) * 1000)
                    }
                    // Durations at or below C.TIME_UNSET are treated as unknown.
                    durationMs !in Long.MIN_VALUE..C.TIME_UNSET -> ((durationMs - manifestPeriods[index].startMs) * 1000)
                    else -> Long.MAX_VALUE
                }
                // The decision to rewrite rests on the last stream's final time alone; if that
                // time fits, the period passes through untouched.
                val lastEventStream = period.eventStreams.lastOrNull()
                val eventTimesUs = lastEventStream?.presentationTimesUs?.toList().orEmpty()
                if (eventTimesUs.isNotEmpty() && eventTimesUs.last() > streamDurationUs) {
                    val processedStreams = arrayListOf<EventStream>()
                    // Each stream is cut at an index found from its own times, keeping each
                    // stream's times and events the same length.
                    period.eventStreams.forEach { eventStream ->
                        val streamTimesUs = eventStream.presentationTimesUs.toList()
                        // Starts at the last index, so a stream with no time past the bound is
                        // kept whole.
                        var lastValidEventIndex = streamTimesUs.size - 1
                        run breaking@{
                            // Finds the first time past the period end and keeps everything before
                            // it, assuming ascending times. If the very first time is past the
                            // end, the index becomes -1 and the stream is emptied.
                            streamTimesUs.forEachIndexed { eventIndex, timeUs ->
                                if (timeUs > streamDurationUs) {
                                    lastValidEventIndex = eventIndex - 1
                                    return@breaking
                                }
                            }
                        }
                        // Example: times 0, 10000000 and 40000000 µs against a 30000000 µs bound
                        // give index 1, so the first two entries are kept.
                        val eventTimes = when {
                            lastValidEventIndex > -1 -> streamTimesUs
                                .subList(0, lastValidEventIndex + 1)
                                .toLongArray()
                            else -> LongArray(0)
                        }
                        // subList throws if events holds fewer entries than the kept times, so
                        // each stream's two arrays must line up.
                        val events = when {
                            lastValidEventIndex > -1 -> eventStream.events
                                .toList()
                                .subList(0, lastValidEventIndex + 1)
                                .toTypedArray()
                            else -> arrayOf()
                        }
                        // Streams are rebuilt even when nothing was cut from them, and they keep
                        // their original order.
                        processedStreams.add(eventStream.copy(presentationTimesUs = eventTimes, events = events))
                    }
                    processedPeriod = period.copy(eventStreams = processedStreams)
                }
            }
            // Inserting at index behaves like appending, because exactly one period is added per
            // index, in order.
            processedPeriods.add(index, processedPeriod)
        }
        return processedPeriods
    }

    /**
     * Rebuilds a Period with the chosen fields replaced; assetIdentifier is always carried over
     * from the source.
     */
    @UnstableApi
    private fun Period.copy(
        id: String? = this.id,
        startMs: Long = this.startMs,
        adaptationSets: List<AdaptationSet> = this.adaptationSets,
        eventStreams: List<EventStream> = this.eventStreams,
    ) = Period(
        id,
        startMs,
        adaptationSets,
        eventStreams,
        this.assetIdentifier,
    )

    /**
     * Rebuilds an EventStream, keeping scheme, value and timescale from the source.
     */
    @UnstableApi
    private fun EventStream.copy(
        presentationTimesUs: LongArray = this.presentationTimesUs,
        events: Array<EventMessage> = this.events,
    ) = EventStream(
        schemeIdUri,
        value,
        timescale,
        presentationTimesUs,
        events,
    )

    companion object
}
