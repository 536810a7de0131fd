/*
 * Turns the event streams of the current DASH period into timed URLs and sends each one to a
 * listener when its presentation time is reached. emitEvents parses the streams and starts one
 * coroutine per event, each waiting out its delay. onPause cancels these and adds the time played
 * so far to playbackOffsetMillis. onResume relaunches only unsent events, with their delays
 * shortened by that offset. reset clears both timing fields and stops emission.
 */
package pl.wp.player.dai

import android.util.Base64
import android.util.Log
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.EventStream
import java.net.URLDecoder
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DashAdsAnalyticsEventsTracker {

    companion object {
        private val TAG = DashAdsAnalyticsEventsTracker::class.java.simpleName
    }

    /**
     * Wall-clock time when the current emission run began; zero means no run is being timed.
     */
    private var resumeTimeMillis: Long = 0L

    var playbackOffsetMillis: Long = 0L
        private set

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var job: Job? = null

    var events: MutableList<Event> = Collections.synchronizedList(mutableListOf())
        private set

    fun parseEventStreams(eventStreams: List<EventStream>) {
        eventStreams.forEach { eventStream ->
            eventStream.events.forEachIndexed { index, it ->
                // Payload is URL-safe Base64; switch to the standard alphabet before decoding
                val encodedAssetId: String = String(it.messageData)
                    .replace("-", "+")
                    .replace("_", "/")

                try {
                    val decodedBytes: ByteArray = Base64.decode(
                        encodedAssetId,
                        android.util.Base64.DEFAULT
                    )

                    val decodedString = URLDecoder.decode(String(decodedBytes), "UTF-8")

                    // Times are matched to events by index; microseconds become milliseconds, e.g.
                    // 30_000_000 µs gives 30000 ms.
                    val presentationTimeInMillis = eventStream.presentationTimesUs[index] / 1000

                    events.add(Event(decodedString, presentationTimeInMillis, false))
                } catch (illegalArgumentException: IllegalArgumentException) {
                    Log.e(
                        TAG,
                        "Wrong event: $encodedAssetId",
                        illegalArgumentException
                    )
                }
            }
        }
    }

    fun emitEvents(exoPlayer: ExoPlayer?, listener: EventUrlListener) {
        val eventStreams = getEventStreams(exoPlayer)

        // With no player, a non-DASH manifest or no streams, nothing starts and existing events
        // stay untouched.
        if (eventStreams.isEmpty()) {
            Log.d(TAG, "Emitting cancel - no events")
            return
        }

        startEmitEventsJob(eventStreams, listener)
    }

    private fun getEventStreams(exoPlayer: ExoPlayer?): List<EventStream> {
        val manifest = exoPlayer?.currentManifest

        return if (exoPlayer != null && manifest is DashManifest) {
            val periodIndex = exoPlayer.currentPeriodIndex
            val period = manifest.getPeriod(periodIndex)
            period.eventStreams
        } else {
            emptyList()
        }
    }

    fun onPause() {
        Log.d(TAG, "Emitting paused")

        cancelEmitJob()

        // Total time played across resumes, subtracted from event delays on the next resume
        playbackOffsetMillis = if (resumeTimeMillis <= 0L) {
            playbackOffsetMillis
        } else {
            val nowMillis = System.currentTimeMillis()
            playbackOffsetMillis + (nowMillis - resumeTimeMillis)
        }
        resetResumeTime()
    }

    fun onResume(listener: EventUrlListener) {
        // onPause clears job, so a resume only relaunches after a pause or before any start.
        if (job == null) {
            Log.d(TAG, "Emitting resumed")
            resumeEmitEvents(listener)
        }
    }

    fun reset() {
        resetResumeTime()
        resetPlaybackOffset()
        cancelEmitJob()
    }

    @Synchronized
    private fun resetPlaybackOffset() {
        playbackOffsetMillis = 0L
    }

    @Synchronized
    private fun resetResumeTime() {
        resumeTimeMillis = 0L
    }

    private fun resumeEmitEvents(listener: EventUrlListener) {
        synchronized(this) {
            // Dropping sent events keeps them from firing twice after a pause.
            events = Collections.synchronizedList(events.filterNot { it.isSent }.toMutableList())

            job = scope.launch {
                if (events.isNotEmpty()) {
                    Log.d(TAG, "Resume emitting ${events.size} events")

                    sendEvents(this, listener)
                }
            }
        }
    }

    private fun sendEvents(coroutineScope: CoroutineScope, listener: EventUrlListener) {
        // Cleared so that the time recorded by the child coroutines below marks the start of this
        // run.
        resetResumeTime()

        events.forEach { event ->
            coroutineScope.launch {
                recordResumeTime()
                val delayTime = event.presentationTime - playbackOffsetMillis
                // A zero or negative delay returns at once, so events already passed fire
                // immediately on resume.
                delay(delayTime)
                listener.onEventUrl(event.presentationTime, event.url)

                // Marked only after the listener returns, so an event cancelled mid-wait is resent
                // on resume.
                event.isSent = true
            }
        }
    }

    private fun startEmitEventsJob(eventStreams: List<EventStream>, listener: EventUrlListener) {
        synchronized(this) {
            cancelEmitJob()

            // A fresh start drops all previous events and offset, unlike resume.
            events.clear()
            resetPlaybackOffset()

            job = scope.launch {
                // Parsing runs on the Default dispatcher inside the job, not on the caller's
                // thread.
                parseEventStreams(eventStreams)

                if (events.isNotEmpty()) {
                    Log.d(TAG, "Start emitting ${events.size} events")
                    sendEvents(this, listener)
                }
            }
        }
    }

    private fun cancelEmitJob() {
        job?.cancel()
        job = null
    }

    @Synchronized
    private fun recordResumeTime() {
        resumeTimeMillis = System.currentTimeMillis()
    }

    /**
     * isSent is mutated by the sending coroutine and read when filtering on resume.
     */
    data class Event(val url: String, val presentationTime: Long, var isSent: Boolean = false)
}
