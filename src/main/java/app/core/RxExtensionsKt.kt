package app.core

import logger.event.BaseStatistic
import logger.event.register.FacebookStatistic
import app.statistics2.ErrorStatistic
import app.statistics2.StatisticEvent
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import app.analytics3.ScreenStatistic
import jy.ErrorView
import kotlin.reflect.KClass
import app.events3.ClickTimes
import app.logging2.LoggerHub
import java.util.concurrent.TimeUnit

private val onNextStub: (Any) -> Unit = {}

/**
 * The default error callback rethrows the error wrapped, so an error with no handler is not
 * silently lost.
 */
private val onErrorStub: (Throwable) -> Unit = { throw OnErrorNotImplementedException(it) }

private val onCompleteStub: () -> Unit = {}

/**
 * Logs the error and completes instead of failing.
 */
fun Completable.retryCompletable(): Completable =
        this.doOnError { logError(it) }.onErrorComplete()

/**
 * The error is logged along with the view, then swallowed as completion.
 */
fun Completable.retryCompletableWithView(view: ErrorView): Completable =
        this.doOnError { logErrorWithView(it, view) }.onErrorComplete()

fun <R : Throwable> R.errorCompletable(): Completable =
        Completable.error(this)

fun <T, R : Throwable> R.errorObservable(): Observable<T> =
        Observable.error(this)

fun <T, R : Throwable> R.errorSingle(): Single<T> =
        Single.error(this)

fun <T, R : Throwable> R.errorMaybe(): Maybe<T> =
        Maybe.error(this)

fun <T> Observable<T>.mapToUnit(): Observable<Unit> =
        this.map { ItemLogger.log(it) }

/**
 * The mapper runs twice for each item that passes, once in the filter and once in the map, so it
 * should be cheap and give the same result both times.
 */
fun <T, R> Observable<T>.mapNotNull(mapper: (T) -> R?): Observable<R> =
        this.filter { (mapper(it)) != null }
                .map { mapper(it)!! }

fun <T, R> Single<T>.mapNotNull(mapper: (T) -> R?): Maybe<R> =
        this.filter { mapper(it) != null }.map { mapper(it)!! }

fun <T, R> Maybe<T>.mapNotNull(mapper: (T) -> R?): Maybe<R> =
        this.filter { mapper(it) != null }.map { mapper(it)!! }

/**
 * Runs the completable returned by [mapper] (if any) and then emits the original item.
 */
fun <T> Maybe<T>.flatMapMaybe(mapper: (T) -> Completable?): Maybe<T> =
        flatMapSingleElement { (mapper(it) ?: Completable.complete()).toSingleDefault(it) }

/**
 * A null completable lets the item through at once. flatMapSingle does not keep source order when
 * completables finish at different times.
 */
fun <T> Observable<T>.flatMapCompletableToItem(mapper: (T) -> Completable?): Observable<T> =
        flatMapSingle { (mapper(it) ?: Completable.complete()).toSingleDefault(it) }

/**
 * A null mapper result passes the item straight through.
 */
fun <T> Single<T>.flatMapCompletableToSingle(mapper: (T) -> Completable?): Single<T> =
        flatMap { (mapper(it) ?: Completable.complete()).toSingleDefault(it) }

/**
 * A new item disposes the completable still running for the previous item, so that item is never
 * emitted.
 */
fun <T> Observable<T>.switchMapCompletableToItem(mapper: (T) -> Completable): Observable<T> =
        switchMapSingle { mapper(it).toSingleDefault(it) }

/**
 * The callbacks sit upstream of retryWithDelay(5, 1000L), so onError fires for every failed
 * attempt, not only the last. No error handler is passed to subscribe().
 */
fun Completable.subscribeCompletable(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub): Disposable
        = this.doOnComplete { onComplete() }
    .doOnError { onError(it) }
    .retryWithDelay(5, 1000L)
    .subscribe()

fun <T : Any> Single<T>.subscribeSingle(
        onSuccess: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub): Disposable =
        this.doOnSuccess { onSuccess(it) }
                .doOnError { onError(it) }
                .subscribe()

fun <T : Any> Maybe<T>.subscribeMaybe(
        onSuccess: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub): Disposable =
        this.doOnSuccess { onSuccess(it) }
                .doOnComplete { onComplete() }
                .doOnError { onError(it) }
                .subscribe()

/**
 * Same ordering as subscribeCompletable: onNext and onError fire on every attempt made through
 * retryWithDelay.
 */
fun <T : Any> Observable<T>.subscribeObservable(
        onNext: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub): Disposable =
        this.doOnNext { onNext(it) }
            .doOnComplete { onComplete() }
            .doOnError { onError(it) }
            .retryWithDelay(5, 1000L)
            .subscribe()

fun <T> Collection<T>.fromCollection(): Observable<T> =
        Observable.fromIterable(this)

/**
 * Publishes the given observable so that the first item is emitted immediately
 * and the following items are emitted with debounce.
 */
fun <T> Observable<T>.debouncePublish(
        timeout: Long,
        unit: TimeUnit
): Observable<T> = this.publish { publishedItems ->
    publishedItems.take(1).concatWith(
            publishedItems.debounce(timeout, unit)
    )
}

/**
 * Buffers items emitted by source. When source stops to emit item (debounce window is finished)
 * the buffer is emitted and flushed
 */
fun <T> Observable<T>.bufferDebounced(
        timeout: Long,
        unit: TimeUnit
): Observable<List<T>> = this.publish { bufferDebounce(timeout, unit, it) }

/**
 * Both buffer and debounce read the same published source, so they share one upstream
 * subscription. A buffer closes once no item has arrived for the timeout, and that closing
 * emission is also the last item in the list.
 */
private fun <T> bufferDebounce(timeout: Long, unit: TimeUnit, events: Observable<T>) =
        events.buffer(events.debounce(timeout, unit))

fun <T> Observable<T>.recordErrorStatistic(
        log: LoggerHub,
        except: List<KClass<out Throwable>> = emptyList(),
        statistic: (Throwable) -> ErrorStatistic): Observable<T> {

    // The except list matches exact classes only, so a subclass of a listed exception is still
    // recorded.
    return doOnError { throwable ->
        except.takeIf { !it.contains(throwable::class) }
                ?.let { log.trackCustomEvent(statistic(throwable)) }
    }
}

/**
 * The callback runs once for each item and at most once on error, but not on completion.
 */
fun <T> Observable<T>.doOnNextOrError(onNextOrError: () -> Unit): Observable<T> =
        this.doOnNext { onNextOrError() }
                .doOnError { onNextOrError() }

/**
 * Pairs with a second value go to [onNext], the others go to [onSkipped] with their first value.
 */
fun <T1 : Any, T2 : Any> Observable<OptionalPair<T1, T2>>.subscribeWithSkipped(
        onNext: (Pair<T1, T2>) -> Unit = onNextStub,
        onSkipped: (T1) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub
): Disposable {
    // A pair with a null second value is reported to onSkipped with only its first value.
    return this.subscribe({
        val (first, second) = it
        if (second != null) {
            onNext(Pair(first, second))
        } else {
            onSkipped(first)
        }
    }, { onError(it) }, { onComplete() })
}

fun <T1 : Any, T2 : Any, S> Observable<T1>.combineWithTransform(
        other: Observable<T2>,
        transform: (T1, T2) -> S
): Observable<S> = kl.d_2.a_5
        .a(this, other)
        .map { (first, second) -> transform(first, second) }

/**
 * Emits for every item whether it came within [timeInMillis] of the previous one.
 */
fun <T> Observable<T>.timedWithinWindow(timeInMillis: Long): Observable<Boolean> = this
        .timestamp()
        .map { ClickTimes(0L, it.time()) }
        .scan { old: ClickTimes, new: ClickTimes ->
            ClickTimes(old.newTimestamp, new.newTimestamp)
        }
        .map { it.newTimestamp - it.oldTimestamp <= timeInMillis }

/**
 * A null receiver gives an empty Observable, and anything else gives a single item.
 */
fun <T> T?.justOrEmpty(): Observable<T> {
    this?.let { return Observable.just(it) }
            ?: return Observable.empty()
}

fun <T : Any> Single<T>.flatMapConditionally(
    conditions: (T) -> Boolean,
    mapper: (T) -> Single<T>
): Single<T>
        = this.flatMap {
            // Items failing the condition are passed through unchanged, without calling the
            // mapper.
            if (conditions(it)) mapper(it) else Single.just(it)
        }

fun <T : Any> T.justSingle(): Single<T>
        = Single.just(this)

/**
 * The dispatcher only decides whether an item passes; the original item is emitted, not the
 * dispatcher's result.
 */
fun <T1, T2 : Any?> Observable<T1>.filterNullable(dispatcher: (T1) -> T2?): Observable<T1> =
    this.filter {
        dispatcher(it) != null
    }

/**
 * A matching error becomes a plain completion, and other errors pass through unchanged.
 */
fun <T> Maybe<T>.completeOnErrorIf(matcher: (Throwable) -> Boolean): Maybe<T> =
        this.onErrorResumeNext { error: Throwable ->
            if (matcher(error)) Maybe.empty<T>() else error.errorMaybe<T, Throwable>()
        }

/**
 * A matching error turns into a Single that never emits or terminates, so downstream waits until
 * disposed.
 */
fun <T> Single<T>.neverOnErrorIf(matcher: (Throwable) -> Boolean): Single<T> =
        this.onErrorResumeNext { error: Throwable ->
            if (matcher(error)) Single.never<T>() else error.errorSingle<T, Throwable>()
        }

fun <T> Observable<T>.throwMappedIf(
        exception: (T) -> Throwable,
        predicate: (T) -> Boolean): Observable<T> =
        this.doOnNext {
            // A throw inside doOnNext reaches downstream as onError and ends the stream.
            if (predicate(it)) throw exception(it)
        }

fun <T> Observable<T>.throwIf(
        exception: Throwable,
        predicate: (T) -> Boolean): Observable<T> =
        this.doOnNext {
            // The same exception instance is thrown each time the predicate holds.
            if (predicate(it)) throw exception
        }

fun <T : Any> Observable<T>.returnOnError(value: T): Observable<T> =
        this.onErrorReturnItem(value).retryWithDelay(5, 1000L)

fun <T : Any> Observable<T>.recordNextMetric(
    log: LoggerHub,
    statistic: (T) -> FacebookStatistic
): Observable<T> =
        this.doOnNext { next -> log.trackEvent(statistic(next)) }

fun <T : Any> Single<T>.recordSingleMetric(
    log: LoggerHub,
    statistic: (T) -> FacebookStatistic
): Single<T> =
        this.doOnSuccess { success -> log.trackEvent(statistic(success)) }

fun <T> Observable<T>.recordFixedStatisticOnNext(
        log: LoggerHub,
        statistic: BaseStatistic): Observable<T> =
        this.doOnNext {
            // The same statistic instance is tracked for every item.
            log.trackScreenChange(statistic)
        }

fun <T> Observable<T>.recordStatisticOnNext(
        log: LoggerHub,
        statistic: (T) -> BaseStatistic): Observable<T> =
        this.doOnNext {
            log.trackScreenChange(statistic(it))
        }

fun <T> Observable<T>.recordStatisticResult(
        log: LoggerHub,
        statistic: (T) -> ScreenStatistic): Observable<T> =
        this.doOnNext {
            log.trackScreen(statistic(it))
        }

fun <T> Observable<T>.recordNextStatistic(
        log: LoggerHub,
        statistic: (T) -> StatisticEvent): Observable<T> =
        this.doOnNext {
            log.trackCustomEvent(statistic(it))
        }

fun <T> Observable<T>.recordActionOnNext(
        log: LoggerHub,
        statistic: BaseStatistic): Observable<T> =
        this.doOnNext {
            log.trackAction(statistic)
        }

fun <T> Observable<T>.recordNextWithBlock(
        log: LoggerHub,
        block: (T) -> BaseStatistic): Observable<T> =
        this.doOnNext {
            log.trackAction(block(it))
        }

fun <T> Maybe<T>.recordActionOnSuccess(
        log: LoggerHub,
        statistic: BaseStatistic): Maybe<T> =
        this.doOnSuccess {
            log.trackAction(statistic)
        }

fun <T> Single<T>.recordSingleSuccess(
        log: LoggerHub,
        statistic: (T) -> StatisticEvent): Single<T> =
        this.doOnSuccess {
            log.trackCustomEvent(statistic(it))
        }

/**
 * Same exact-class matching as recordErrorStatistic.
 */
fun <T> Single<T>.recordSingleError(
        log: LoggerHub,
        except: List<KClass<out Throwable>> = emptyList(),
        statistic: (Throwable) -> ErrorStatistic
): Single<T> =
        this.doOnError { throwable ->
            except.takeIf { !it.contains(throwable::class) }
                    ?.let { log.trackCustomEvent(statistic(throwable)) }
        }

/**
 * The error is logged and then swallowed, so subscribers only see completion.
 */
fun <T> Observable<T>.fallbackWithEmpty(): Observable<T> = this
        .doOnError { logError(it) }
        .onErrorResumeNext { _: Throwable -> Observable.empty<T>() }
