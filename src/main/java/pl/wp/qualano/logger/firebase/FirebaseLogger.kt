/*
 * Sends statistics to Firebase Analytics and errors to Crashlytics. The statistic methods only
 * push name/statistic pairs into a PublishSubject. Nothing reaches Analytics until attach
 * subscribes, and pairs pushed before then are lost because a PublishSubject does not replay.
 */
package pl.wp.qualano.logger.firebase

import analytics.AnalyticsEventSanitizer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.ErrorLogger
import logging.EventLogger
import logging.Logger
import logging.StatisticLogger
import statistics.Statistic
import text.formatAsName
import text.truncate
import pl.wp.qualano.util.ErrorHandler

class FirebaseLogger constructor(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val analyticsEventSanitizer: AnalyticsEventSanitizer
) : StatisticLogger,
    ErrorLogger,
    EventLogger,
    Logger {

    private val statisticsSubject: PublishSubject<Pair<String, Statistic>> =
        PublishSubject.create()

    override val disposables: CompositeDisposable = CompositeDisposable()

    override fun logStatistic(statistic: Statistic) {
        statisticsSubject.onNext(statistic.name to statistic)
    }

    /**
     * The same statistic is sent under a suffixed name, for example "Login" becomes "Login
     * finished", before attach formats it.
     */
    override fun onFinished(event: Statistic) {
        statisticsSubject.onNext("${event.name} finished" to event)
    }

    override fun onStarted(event: Statistic) {
        statisticsSubject.onNext("${event.name} started" to event)
    }

    override fun recordError(error: Throwable) {
        firebaseCrashlytics.recordException(error)
    }

    /**
     * The sanitizer turns each statistic into a Bundle, and flatMapSingle lets these conversions
     * finish in any order. Firebase Analytics limits event names to 40 characters, hence
     * truncate(40). An error from the sanitizer ends this subscription, so later statistics are no
     * longer logged through it.
     */
    override fun attach() {
        addDisposable(
            statisticsSubject
                .subscribeOn(Schedulers.io())
                .flatMapSingle { (name, statistic) ->
                    analyticsEventSanitizer.toBundle(statistic).map { name to it }
                }
                .subscribeBy(
                    onError = { ErrorHandler.handle(it) },
                    onNext = { (name, bundle) ->
                        firebaseAnalytics.logEvent(
                            name.truncate(40).formatAsName(),
                            bundle
                        )
                    }
                )
        )
    }
}
