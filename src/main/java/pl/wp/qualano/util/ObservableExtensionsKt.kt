/*
 * Extension operators for RxJava streams that attach logging, statistic reporting and error
 * handling as side effects, plus a few small transforms. Most operators wrap doOnNext, doOnSuccess
 * or doOnError, so items pass on unchanged; the ones ending in onErrorComplete or
 * onErrorResumeNext also turn a failure into a normal completion.
 */
package pl.wp.qualano.util

import eventstatistic.ErrorStatistic
import eventstatistic.EventStatistic
import helpers.ValuePair
import helpers.logError
import helpers.logEventStatistic
import helpers.logStatistic
import helpers.logValueStatistic
import helpers.reportError
import helpers.reportSingularStatistic
import helpers.reportStatistic
import helpers.toUnit
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import logging.Logger
import pl.wp.qualano.logger.statistic.singular.SingularStatistic
import reporting.ErrorReporter
import statistic.Statistic
import timing.TimestampPair
import valuestatistic.ValueStatistic

/**
 * Reports each error, then swallows it with onErrorComplete, so downstream sees a normal
 * completion instead of the failure.
 */
fun Completable.logErrorsWith(reporter: ErrorReporter?) = doOnError {
    it.reportError(reporter)
}.onErrorComplete()

fun Completable.logAndIgnoreErrors(): Completable {
    // Works like logErrorsWith but logs the error instead of reporting it, so no reporter is
    // needed.
    return doOnError { it.logError() }.onErrorComplete()
}

/**
 * Logs the error, then switches to an empty Observable, so subscribers get onComplete and never
 * onError.
 */
fun <T> Observable<T>.logErrorAndResumeEmpty() =
        doOnError {
            it.logError()
        }
                .onErrorResumeNext { it: Throwable -> Observable.empty() }

/**
 * The error still propagates; only the logging is skipped. Matching uses the exact runtime class,
 * so a subclass of a listed type is still logged.
 */
fun <T> Observable<T>.logErrorsExcept(
        log: Logger,
        except: List<KClass<out Throwable>> = emptyList(),
        statistic: (Throwable) -> ErrorStatistic
): Observable<T> =
        doOnError { error ->
            if (!except.contains(error::class)) log.logEventStatistic(statistic(error))
        }

fun <T> Observable<T>.logNextWithStatistic(
        log: Logger,
        statistic: (T) -> ValueStatistic
): Observable<T> =
        doOnNext { t -> log.logValueStatistic(statistic(t)) }

/**
 * The same statistic object is logged once per item, and the item's value is ignored.
 */
fun <T> Observable<T>.logEachStatistic(
        log: Logger,
        statistic: Statistic
): Observable<T> =
        doOnNext { log.logStatistic(statistic) }

fun <T> Observable<T>.logEachMappedStatistic(
        log: Logger,
        statistic: (T) -> Statistic
): Observable<T> =
        doOnNext { t: T -> log.logStatistic(statistic(t)) }

fun <T> Observable<T>.logEachEvent(
        log: Logger,
        statistic: (T) -> EventStatistic
): Observable<T> =
        doOnNext { t -> log.logEventStatistic(statistic(t)) }

/**
 * Fires only when the Maybe emits a value, not on empty completion or error.
 */
fun <T> Maybe<T>.logSuccessStatistic(
        log: Logger,
        statistic: Statistic
): Maybe<T> =
        doOnSuccess { log.reportStatistic(statistic) }

/**
 * Uses reportStatistic rather than logStatistic, once per item.
 */
fun <T> Observable<T>.reportEachStatistic(
        log: Logger,
        statistic: Statistic
): Observable<T> =
        doOnNext { log.reportStatistic(statistic) }

fun <T> Observable<T>.reportEachBlockStatistic(
        log: Logger,
        block: (T) -> Statistic
): Observable<T> =
        doOnNext { t -> log.reportStatistic(block(t)) }

fun <T> Observable<T>.logSingularStatistic(
        log: Logger,
        statistic: (T) -> SingularStatistic
) =
        doOnNext { log.reportSingularStatistic(statistic(it)) }

/**
 * Emits whether each item arrived no later than [interval] after the previous one.
 */
fun <T> Observable<T>.emitWithinInterval(interval: Long): Observable<Boolean> {
    // timestamp() without arguments stamps in milliseconds, so interval is in milliseconds too.
    // The first item is seeded with 0 beside its time, so it is compared against 0 rather than a
    // real predecessor. For later items at 1000 and 1300 with interval 500, the difference is 300,
    // so true is emitted.
    return timestamp().map { TimestampPair(0, it.time()) }
            .scan { old, new -> TimestampPair(old.currentTime(), new.currentTime()) }
            .map { it.currentTime() - it.previousTime() <= interval }
}

/**
 * Pass pairs with a non null second value to [onNext], otherwise pass the first value to [onSkipped]
 */
fun <T1 : Any, T2> Observable<ValuePair<T1, T2>>.subscribeNotNullPairs(
        onNext: (Pair<T1, T2>) -> Unit = onNextStub,
        onSkipped: (T1) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub
) = subscribe(
        { (t1, t2) -> t2?.let { value -> onNext(t1 to value) } ?: onSkipped(t1) },
        onError,
        onComplete
)

/**
 * Turns every item into Unit, keeping only the timing and count of emissions.
 */
fun <T : Any> Observable<T>.mapToUnit(): Observable<Unit> =
        map { it.toUnit() }
