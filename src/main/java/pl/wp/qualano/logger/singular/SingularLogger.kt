package pl.wp.qualano.logger.singular

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.Logger
import logging.StatisticLogger
import m8.a_2
import m8.b_2
import revenue.RevenueStatistic
import statistics.Statistic
import pl.wp.qualano.util.ErrorHandler
import util.withStatistic

class SingularLogger constructor(
    private val context: Context,
    private val config: b_2
) : StatisticLogger, Logger {

    private val statisticsSubject: PublishSubject<Statistic> = PublishSubject.create()

    override val disposables: CompositeDisposable = CompositeDisposable()

    override fun logStatistic(statistic: Statistic) {
        statisticsSubject.onNext(statistic)
    }

    /**
     * The subject is subscribed only after initialize() completes, so statistics emitted earlier
     * are lost. A false tracking result becomes an error, which ends the stream and stops all
     * later tracking.
     */
    override fun attach() {
        addDisposable(
            initialize()
                .andThen(statisticsSubject)
                .flatMapSingle { statistic ->
                    (if (statistic is RevenueStatistic)
                        createRevenueSingle(statistic)
                    else
                        createEventSingle(statistic))
                        .withStatistic(statistic) // Return statistic with event result
                }
                .flatMapCompletable { (statistic, singularResult) ->
                    when (singularResult) {
                        // true means the tracking call succeeded. The statistic is kept alongside
                        // the result so that a failure can name it.
                        true -> Completable.complete()
                        false -> Completable.error(SingularEventException(statistic))
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { ErrorHandler.handle(it) }
                )
        )
    }

    /**
     * Initialize Singular SDK
     */
    private fun initialize() = Completable.create { emitter ->
        if (!a_2.i(context, config)) {
            emitter.onError(SingularInitializationException())
        }
        emitter.onComplete()
    }

    /**
     * Create a single with the result of tracking the event
     */
    private fun createEventSingle(statistic: Statistic) = Single.fromCallable {
        sendEvent(statistic)
    }

    /**
     * Create a single with the result of tracking the revenue event
     */
    private fun createRevenueSingle(event: RevenueStatistic) = Single.fromCallable {
        sendRevenueEvent(event)
    }

    /**
     * Track event with Singular.
     *
     * @param event to send
     *
     * @return result of the tracking call
     */
    private fun sendEvent(event: Statistic): Boolean {
        // Events without attributes take the plain call. Otherwise the pairs are flattened, for
        // example {a=1, b=2} becomes a, 1, b, 2.
        return if (event.attributes.isEmpty()) {
            a_2.e(event.name)
        } else {
            // Attributes are passed as alternating keys and values
            val extraAttributes = event.attributes
                .flatMap { listOf(it.key, it.value) }
                .toTypedArray()
            a_2.f(event.name, *extraAttributes)
        }
    }

    /**
     * Track revenue event with Singular.
     *
     * @param event to send
     *
     * @return result of the tracking call
     */
    private fun sendRevenueEvent(event: RevenueStatistic): Boolean = with(event.price) {
        // The amount is converted to a Double, so it can lose precision compared with the original
        // value.
        a_2.l(currencyUnit.code, amount.toDouble(), event.details)
    }
}
