/*
 * Measures how long the app spends in the background by observing a process Lifecycle. register
 * attaches the observer, after which onStart and onStop push timestamped events into one subject.
 * onCreate wires three subscriptions: one clears the stored timestamp, one saves the stop time,
 * and one subtracts the saved stop time from the start time and emits positive durations on
 * backgroundTimes. unregister removes the observer and drops those subscriptions.
 */
package pl.wp.qualano.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import repository.TimestampRepository

class TimeInBackgroundReceiver(private val processLifecycle: Lifecycle,
                               private val timestampRepository: TimestampRepository) : DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()

    /**
     * Each event carries the wall-clock millis read when it was raised, so the time is fixed
     * before the pipelines switch threads.
     */
    private val lifecycleEvents: PublishSubject<Pair<Lifecycle.Event, Long>> = PublishSubject.create()
    private val backgroundTimeSubject: PublishSubject<Long> = PublishSubject.create()
    /**
     * This is exposed read-only; as a PublishSubject, it gives late subscribers none of the
     * earlier durations.
     */
    val backgroundTimes: Observable<Long> = backgroundTimeSubject

    override fun onCreate(owner: LifecycleOwner) {
        // Drop the stored timestamp when the process lifecycle is created
        addDisposable(
                Completable.fromAction { timestampRepository.remove(APP_GOES_TO_BACKGROUND_TIMESTAMP_KEY) }
                        .subscribeBy(
                                onError = { logError(it) }
                        )
        )

        addDisposable(
                lifecycleEvents.observeOn(wc.a_2.c())
                        .filter { it.first == Lifecycle.Event.ON_STOP }
                        .flatMapCompletableToObservable { timestampRepository.put(APP_GOES_TO_BACKGROUND_TIMESTAMP_KEY, it.second) }
                        .subscribeBy(
                                onError = { logError(it) }
                        )
        )

        addDisposable(
                lifecycleEvents.observeOn(wc.a_2.c())
                        .filter { it.first == Lifecycle.Event.ON_START }
                        .flatMapSingle {
                            // For example, a stop stored at 1000 and a start at 61000 give 60000
                            // ms; the filter below drops zero or negative differences.
                            timestampRepository.get(APP_GOES_TO_BACKGROUND_TIMESTAMP_KEY)
                                    .map { appWentToBackgroundTimestamp -> it.second - appWentToBackgroundTimestamp }
                        }
                        .filter { backgroundTimeInMillis -> backgroundTimeInMillis > 0 }
                        .subscribeBy(
                                onError = { logError(it) },
                                onNext = { backgroundTimeSubject.onNext(it) }
                        )
        )
    }

    fun addDisposable(disposable: Disposable?) {
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        lifecycleEvents.onNext(Lifecycle.Event.ON_START to DateTime.now().millis)
    }

    override fun onStop(owner: LifecycleOwner) {
        lifecycleEvents.onNext(Lifecycle.Event.ON_STOP to DateTime.now().millis)
    }

    fun register() {
        processLifecycle.addObserver(this)
    }

    fun unregister() {
        processLifecycle.removeObserver(this)
        // clear disposes the onCreate subscriptions but leaves the container usable for later
        // additions.
        disposables.clear()
    }

    companion object {
        private const val APP_GOES_TO_BACKGROUND_TIMESTAMP_KEY = "app_goes_to_background_timestamp"
    }
}
