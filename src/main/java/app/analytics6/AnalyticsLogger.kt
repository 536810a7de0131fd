/*
 * Feeds analytics statistics from the tracking calls into one stream and, once start has
 * subscribed, sends each one to Firebase Analytics as an event, while errors and messages go
 * straight to Crashlytics. trackEvent, recordEvent and logStatistic each push an action name and
 * the statistic into the subject. The subscription turns the statistic into a Bundle through
 * StatisticBundleMapper, drops excluded names, reformats the rest and logs them.
 */
package app.analytics6

import android.util.Log
import app.core.reportError
import app.logging3.DelegatingController
import app.logging3.ErrorSink
import app.logging3.EventListener
import app.logging3.MessageLogger
import app.logging3.StatisticLogger
import app.utils.replaceSpacesWithUnderscore
import app.utils.truncate
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logger.event.BaseStatistic

class AnalyticsLogger(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val analyticsEventSanitizer: StatisticBundleMapper
) : StatisticLogger, ErrorSink, EventListener, DelegatingController, MessageLogger {
    /**
     * Events emitted before start subscribes are lost, as a PublishSubject does not replay.
     */
    private val eventSubject: PublishSubject<Pair<String, BaseStatistic>> = PublishSubject.create()
    override val disposables: CompositeDisposable = CompositeDisposable()

    override fun report(error: Throwable) {
        firebaseCrashlytics.recordException(error)
    }

    override fun logMessage(message: String) {
        firebaseCrashlytics.log(message)
    }

    override fun trackEvent(event: BaseStatistic) {
        // A title of Video Play becomes Video Play started here and Video_Play_started once start
        // reformats it; recordEvent differs only in its finished suffix.
        eventSubject.onNext(Pair(event.title + " started", event))
    }

    override fun recordEvent(event: BaseStatistic) {
        eventSubject.onNext(Pair(event.title + " finished", event))
    }

    override fun logStatistic(statistic: BaseStatistic) {
        eventSubject.onNext(Pair(statistic.title, statistic))
    }

    /**
     * Each call adds one more subscription to the subject, so calling it twice logs every event
     * twice. subscribeOn does not move a subject's emissions, so mapping and logEvent run on
     * whichever thread calls the tracking methods.
     */
    override fun start() {
        eventSubject
            .subscribeOn(Schedulers.io())
            .flatMapSingle { (action, statistic) ->
                analyticsEventSanitizer
                    .toBundleSingle(statistic)
                    .map { Pair(action, it) }
            }
            .subscribeBy(
                onError = {
                    it.reportError()
                },
                onNext = { (action, statistic) ->
                    if (isExcludedEvent(action)) {
                        // Exclusion is checked on the full name, suffix included, before it is cut
                        // to 40 characters.
                        return@subscribeBy
                    }
                    val eventName = action.truncate(40).replaceSpacesWithUnderscore()

                    Log.d("FirebaseLogger", "Logging event: $eventName with params: $statistic")
                    firebaseAnalytics.logEvent(eventName, statistic)
                }
            )
            .let { addDisposable(it) }
    }

    private fun isExcludedEvent(title: String): Boolean {
        return excludedEventPatterns.any { title.lowercase().contains(it) }
    }
}
