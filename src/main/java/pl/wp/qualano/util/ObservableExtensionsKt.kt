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
 * Subscribe with no handling of items, exceptions or completion.
 */
fun Completable.subscribeCompletable(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub
): Disposable {
    // retry() resubscribes on every error without limit, so onError runs once per failure and the
    // chain never ends with an error. If the source keeps failing, it is resubscribed forever.
    return this
            .doOnComplete(onComplete)
            .doOnError(onError)
            .retry()
            .subscribe()
}

fun Completable.logErrorsWith(reporter: ErrorReporter?) = doOnError {
    it.reportError(reporter)
}.onErrorComplete()

fun Completable.logAndIgnoreErrors(): Completable {
    return doOnError { it.logError() }.onErrorComplete()
}

fun <T> Observable<T>.bufferUntilQuiet(timeout: Long, unit: TimeUnit): Observable<List<T>> {
    // publish shares one upstream subscription between the debounce trigger and the buffer. Each
    // buffer closes once no item has arrived for timeout.
    return publish { publishedItems: Observable<T> ->
        val triggeringObservable = publishedItems.debounce(timeout, unit)
        publishedItems.buffer(triggeringObservable)
    }
}

/**
 * Subscribe with no handling of items, exceptions or completion.
 * Events will be retried after an error
 */
fun <T : Any> Observable<T>.subscribeObservable(
        onNext: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub
): Disposable {
    // retry() resubscribes on every error without limit, so onError runs once per failure and the
    // chain never terminates with an error. A source that always fails is resubscribed endlessly.
    return this
            .doOnNext(onNext)
            .doOnComplete(onComplete)
            .doOnError(onError)
            .retry()
            .subscribe()
}

fun <T : Any> Single<T>.subscribeSingle(
        onSuccess: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub
): Disposable {
    // There is no retry here, so an error reaches subscribe() with no error handler. RxJava then
    // routes it to its global error handler.
    return this
            .doOnSuccess(onSuccess)
            .doOnError(onError)
            .subscribe()
}

/**
 * Subscribe with no handling of exceptions or completion.
 */
fun <T : Any> Maybe<T>.subscribeMaybe(
        onSuccess: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub
): Disposable {
    return this
            .doOnSuccess(onSuccess)
            .doOnComplete(onComplete)
            .doOnError(onError)
            .subscribe()
}

/**
 * Execute [onNextOrError] when [Observable] is calling [Observable.onNext] or [Observable.onError] callbacks.
 */
fun <T> Observable<T>.doOnNextOrError(onNextOrError: () -> Unit): Observable<T> {
    return doOnNext { onNextOrError() }
            .doOnError { onNextOrError() }
}

fun <T> Observable<T>.logErrorAndResumeEmpty() =
        doOnError {
            it.logError()
        }
                .onErrorResumeNext { it: Throwable -> Observable.empty() }

fun <T> Observable<T>.throwIfMatches(exception: (T) -> Throwable, predicate: (T) -> Boolean) =
        doOnNext { value ->
            if (predicate(value)) {
                throw exception(value)
            }
        }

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

fun <T> Maybe<T>.logSuccessStatistic(
        log: Logger,
        statistic: Statistic
): Maybe<T> =
        doOnSuccess { log.reportStatistic(statistic) }

fun <T> Observable<T>.reportEachStatistic(
        log: Logger,
        statistic: Statistic
): Observable<T> =
        doOnNext { log.reportStatistic(statistic) }

fun <T> Collection<T>.fromCollection(): Observable<T> =
        Observable.fromIterable(this)

fun <T> Observable<T>.reportEachBlockStatistic(
        log: Logger,
        block: (T) -> Statistic
): Observable<T> =
        doOnNext { t -> log.reportStatistic(block(t)) }

fun <T> T?.justOrEmpty(): Observable<T> {
    // A null receiver gives an empty Observable and a non-null receiver emits one item.
    return this?.let { Observable.just(it) } ?: Observable.empty()
}

fun <T : Any> T.justSingle(): Single<T> = Single.just(this)

fun <T> Observable<T>.logSingularStatistic(
        log: Logger,
        statistic: (T) -> SingularStatistic
) =
        doOnNext { log.reportSingularStatistic(statistic(it)) }

/**
 * Use the first item of the [Observable] immediately when it arrives but throttle successive events until they stop
 * for [time] * [unit] time.
 */
fun <T> Observable<T>.debounceWithFirstEmission(time: Long, unit: TimeUnit): Observable<T> {
    // publish shares one subscription between both branches. take(1) emits the first item at once,
    // and after it completes, concatWith switches to the debounced stream, which does not re-emit
    // that first item.
    return publish { publishedItems: Observable<T> ->
        publishedItems.take(1).concatWith(publishedItems.debounce(time, unit))
    }
}

/**
 * Emits whether each item arrived no later than [interval] after the previous one.
 */
fun <T> Observable<T>.emitWithinInterval(interval: Long): Observable<Boolean> {
    // Wraps each item's timestamp as (0, time), and scan then carries the previous time forward.
    // The first item is emitted as is, so it is compared against 0, and with any positive
    // timestamp above interval it emits false. Example: for times 1000, 1400 and 2500 with
    // interval 500, the outputs are false, true (400 ≤ 500) and false (1100 > 500).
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
 * The dispatcher result is used only for the null check and is discarded.
 */
fun <T, R> Observable<T>.filterByDispatcher(dispatcher: (T) -> R?) =
        filter { value -> dispatcher(value) != null }

/**
 * The mapper runs twice per element, once in filter and once in map. It must be pure and give the
 * same result both times, or the !! can throw.
 */
fun <T, R : Any> Observable<T>.mapNonNullElements(mapper: (T) -> R?): Observable<R> =
        filter { mapper(it) != null }.map { mapper(it)!! }

/**
 * The mapper runs twice, so it must return the same value for the same input.
 */
fun <T, R : Any> Maybe<T>.mapMaybe(mapper: (T) -> R?): Maybe<R> =
        filter { mapper(it) != null }.map { mapper(it)!! }

/**
 * The mapper runs twice. A null result turns the Single into an empty Maybe.
 */
fun <T, R : Any> Single<T>.mapSingleToMaybe(mapper: (T) -> R?): Maybe<R> =
        filter { mapper(it) != null }.map { mapper(it)!! }

fun <T> Maybe<T>.resumeOnMatchingError(matcher: (Throwable) -> Boolean): Maybe<T> {
    // Non-matching errors are re-emitted unchanged. Matching errors complete the Maybe empty.
    return onErrorResumeNext { it: Throwable -> if (matcher(it)) Maybe.empty() else it.errorMaybe() }
}

/**
 * A null Completable is treated as immediate completion. The original value passes through once
 * the Completable finishes.
 */
fun <T> Maybe<T>.flatMapCompletableElement(mapper: (T) -> Completable?): Maybe<T> {
    return flatMapSingleElement { value ->
        val completable: Completable = mapper(value) ?: Completable.complete()
        completable.toSingleDefault(value)
    }
}

/**
 * Uses flatMapSingle, so Completables run concurrently and values may be emitted out of their
 * original order.
 */
fun <T> Observable<T>.flatMapCompletable(mapper: (T) -> Completable?): Observable<T> {
    return flatMapSingle { value ->
        val completable: Completable = mapper(value) ?: Completable.complete()
        completable.toSingleDefault(value)
    }
}

fun <T> Single<T>.flatMapSingleWithCompletable(mapper: (T) -> Completable?): Single<T> {
    return flatMap { value ->
        val completable: Completable = mapper(value) ?: Completable.complete()
        completable.toSingleDefault(value)
    }
}

fun <T> Single<T>.flatMapConditional(
        conditions: (T) -> Boolean,
        mapper: (T) -> Single<T>
): Single<T> = flatMap { value ->
    if (conditions(value)) mapper(value) else Single.just(value)
}

/**
 * A new item disposes the Completable of the previous item, so only the latest value is forwarded
 * once its Completable completes.
 */
fun <T> Observable<T>.switchMapToSingle(mapper: (T) -> Completable): Observable<T> {
    return switchMapSingle { mapper(it).toSingleDefault(it) }
}

fun <T : Any> Observable<T>.mapToUnit(): Observable<Unit> =
        map { it.toUnit() }
