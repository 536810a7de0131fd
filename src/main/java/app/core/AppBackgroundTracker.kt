/*
 * Measures how long the app process spent in the background and publishes each duration in
 * milliseconds. register attaches the tracker to the process lifecycle. onCreate clears the stored
 * timestamp and subscribes two pipelines to lifecycleEvents, which onStart and onStop feed with
 * the event and the current wall-clock millis. On a stop, the timestamp is written to the
 * preference store; on a start, it is read back, subtracted, and positive differences go to
 * backgroundTimes. unregister detaches the tracker and disposes the pipelines, so they live only
 * from onCreate until then.
 */
package app.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleOwner
import app.prefs.PreferenceStore
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime

class AppBackgroundTracker(
    private val processLifecycle: Lifecycle,
    private val timestampRepository: PreferenceStore
) : DefaultLifecycleObserver {

    /**
     * This subject does not replay, so events sent before onCreate subscribes are lost and never
     * measured.
     */
    private val lifecycleEvents = PublishSubject.create<Pair<Lifecycle.Event, Long>>()
    private val backgroundTimes = PublishSubject.create<Long>()

    private val subscriptions = CompositeDisposable()

    fun register() {
        processLifecycle.addObserver(this)
    }

    fun unregister() {
        processLifecycle.removeObserver(this)
        // clear disposes every current subscription but keeps the container usable, so a later
        // onCreate can add fresh ones.
        subscriptions.clear()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // This runs on the calling thread before either pipeline subscribes, so the first start
        // cannot pair with a stop stored before this registration.
        addSubscription(
            Completable.fromAction { timestampRepository.remove(APP_GOES_TO_BACKGROUND_TIMESTAMP) }
                .subscribeBy(
                    onError = Throwable::handleError
                )
        )

        addSubscription(
            lifecycleEvents
                .observeOn(Schedulers.io())
                .filter { (event, _) -> event == ON_STOP }
                .flatMapCompletableToItem { (_, eventTimestamp) ->
                    timestampRepository.put(APP_GOES_TO_BACKGROUND_TIMESTAMP, eventTimestamp)
                }
                .subscribeBy(
                    onError = Throwable::handleError
                )
        )

        // On each start, the stored stop time is read and subtracted from the start time. For
        // example, a stop at 1000 and a start at 6000 give 5000 ms.
        addSubscription(
            lifecycleEvents
                .observeOn(Schedulers.io())
                .filter { (event, _) -> event == ON_START }
                .flatMapSingle { (_, eventTimestamp) ->
                    timestampRepository
                        .get(APP_GOES_TO_BACKGROUND_TIMESTAMP)
                        .map { eventTimestamp - it }
                }
                .filter { backgroundTimeInMillis -> backgroundTimeInMillis > 0 }
                .subscribeBy(
                    onError = Throwable::handleError,
                    onNext = backgroundTimes::onNext
                )
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        lifecycleEvents.onNext(ON_START to DateTime.now().millis)
    }

    override fun onStop(owner: LifecycleOwner) {
        lifecycleEvents.onNext(ON_STOP to DateTime.now().millis)
    }

    /**
     * A null subscription is ignored rather than added.
     */
    private fun addSubscription(subscription: Disposable?) {
        if (subscription != null) {
            subscriptions.add(subscription)
        }
    }

    fun getBackgroundTimesObservable(): Observable<Long> = backgroundTimes

    companion object {
        private const val APP_GOES_TO_BACKGROUND_TIMESTAMP = "app_goes_to_background_timestamp"
    }
}
