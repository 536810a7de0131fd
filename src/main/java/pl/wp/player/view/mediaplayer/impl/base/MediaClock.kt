/*
 * Emits quartile progress events for the current clip. start() resets the state and polls the time
 * source every 200 ms on the Android main thread. Each tick compares the current time with
 * fractions of the duration set through setVideoDuration. reportEvent pushes each event to
 * getClipEvents subscribers at most once until the next reset.
 */
package pl.wp.player.view.mediaplayer.impl.base

import app.player.contract.PlayerTimeSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import pl.wp.player.model.ClipEvent

internal class MediaClock(private val currentMediaTimeProvider: PlayerTimeSource) {
    /**
     * Events already emitted since the last reset.
     */
    private val reportedEvents = HashSet<ClipEvent>(5)
    private val clipEventsSubject = PublishSubject.create<ClipEvent>()
    /**
     * The interval is cold, so each start() subscribes anew and ticks begin again from zero.
     */
    private val ticker = Observable.interval(200, TimeUnit.MILLISECONDS)
    /**
     * Stays 0 until it is set, and reportProgress does nothing while it is zero or negative. reset
     * leaves it unchanged.
     */
    private var videoDuration: Long = 0
    private var subscription: Disposable? = null

    fun reportEvent(eventName: ClipEvent) {
        // This deduplicates events: Midpoint is pushed once even though every later tick still
        // passes its threshold.
        if (!reportedEvents.contains(eventName)) {
            clipEventsSubject.onNext(eventName)
            reportedEvents.add(eventName)
        }
    }

    fun reset() {
        // Stops the ticker, and clearing the set lets each quartile be emitted again for the next
        // clip.
        subscription?.dispose()
        reportedEvents.clear()
    }

    fun setVideoDuration(videoDuration: Long) {
        this.videoDuration = videoDuration
    }

    fun start() {
        // Disposing any earlier ticker first keeps two tickers from running at once.
        reset()
        subscription = ticker
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { reportProgress() }
    }

    fun getClipEvents(): Observable<ClipEvent> = clipEventsSubject

    /**
     * With a duration of 1000 the thresholds are 250, 500 and 750, so at time 600 FirstQuartile
     * and Midpoint fire. Integer division floors the thresholds: a duration of 7 gives 1, 3 and 5.
     */
    fun reportProgress() {
        if (videoDuration <= 0) {
            return
        }

        if (currentMediaTimeProvider.getCurrentTime() >= videoDuration / 4) {
            reportEvent(ClipEvent.FirstQuartile)
        }
        if (currentMediaTimeProvider.getCurrentTime() >= videoDuration / 2) {
            reportEvent(ClipEvent.Midpoint)
        }
        if (currentMediaTimeProvider.getCurrentTime() >= 3 * videoDuration / 4) {
            reportEvent(ClipEvent.ThirdQuartile)
        }
    }
}
