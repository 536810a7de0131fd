/*
 * Extension functions over RxJava 2 streams: subscribe helpers that run caller callbacks as side
 * effects, operators that swallow errors or fall back to empty, debounce-based grouping, and hooks
 * that send events to a LoggerHub as items, successes or errors pass. The subscribe helpers use
 * the private stub lambdas as defaults and compare onError to onErrorStub by identity, so
 * OnErrorNotImplementedException reaches the subscriber only when the caller passed no onError.
 * The Completable and Observable subscriptions go through retryWithDelay(5, 1000L) before that
 * final check; the Single and Maybe ones do not. The record* operators are all pass-through and
 * only add a side effect.
 */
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
import logger.event.ScreenStatistic
import jy.ErrorView
import kotlin.reflect.KClass
import app.events3.ClickTimes
import app.logging2.LoggerHub
import java.util.concurrent.TimeUnit

/**
 * Shared default for onNext, onSuccess and onSkipped; typed (Any) -> Unit so it fits any (T) ->
 * Unit parameter, since function types are contravariant in their parameter.
 */
private val onNextStub: (Any) -> Unit = {}

/**
 * Its identity matters as much as its body: each subscribe helper checks onError === onErrorStub
 * to decide whether the terminal error is rethrown.
 */
private val onErrorStub: (Throwable) -> Unit = { throw OnErrorNotImplementedException(it) }

private val onCompleteStub: () -> Unit = {}

/**
 * Logs the error and completes instead of failing.
 */
fun Completable.retryCompletable(): Completable =
        this.doOnError { it.logError() }.onErrorComplete()

/**
 * Same as retryCompletable, but the error goes to handleErrorInView with the given view instead of
 * being logged; the result still completes normally.
 */
fun Completable.retryCompletableWithView(view: ErrorView): Completable =
        this.doOnError { it.handleErrorInView(view) }.onErrorComplete()

fun <T> Observable<T>.mapToUnit(): Observable<Unit> =
        this.map { it.ignoreValue() }

/**
 * The callbacks sit upstream of retryWithDelay(5, 1000L), so onError fires for every failed
 * attempt, not only the last. subscribe() drops the final error unless no onError was given.
 */
fun Completable.subscribeCompletable(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub): Disposable
        = this.doOnComplete { onComplete() }
    .doOnError { onError(it) }
    .retryWithDelay(5, 1000L)
    .subscribe({}, { if (onError === onErrorStub) throw OnErrorNotImplementedException(it) })

/**
 * Unlike the Completable and Observable helpers there is no retry here, so onError runs once for
 * the one failure.
 */
fun <T : Any> Single<T>.subscribeSingle(
        onSuccess: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub): Disposable =
        this.doOnSuccess { onSuccess(it) }
                .doOnError { onError(it) }
                .subscribe({}, { if (onError === onErrorStub) throw OnErrorNotImplementedException(it) })

/**
 * A Maybe ends with success, empty completion or error, so exactly one of onSuccess, onComplete or
 * onError runs; no retry is applied.
 */
fun <T : Any> Maybe<T>.subscribeMaybe(
        onSuccess: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub): Disposable =
        this.doOnSuccess { onSuccess(it) }
                .doOnComplete { onComplete() }
                .doOnError { onError(it) }
                .subscribe({}, { if (onError === onErrorStub) throw OnErrorNotImplementedException(it) })

/**
 * retryWithDelay resubscribes upstream, so onNext runs for items of every attempt and a source
 * that replays on resubscription delivers them again.
 */
fun <T : Any> Observable<T>.subscribeObservable(
        onNext: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub): Disposable =
        this.doOnNext { onNext(it) }
            .doOnComplete { onComplete() }
            .doOnError { onError(it) }
            .retryWithDelay(5, 1000L)
            .subscribe({}, { if (onError === onErrorStub) throw OnErrorNotImplementedException(it) })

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
 * The source is published once, so buffer and its boundary debounce share one subscription;
 * whenever the source stays quiet for timeout, the items gathered since the last boundary go out
 * as one list. With a 300 ms timeout, items at 0, 100 and 150 ms yield one list of three at about
 * 450 ms.
 */
private fun <T> bufferDebounce(timeout: Long, unit: TimeUnit, events: Observable<T>) =
        events.buffer(events.debounce(timeout, unit))

fun <T> Observable<T>.recordErrorStatistic(
        log: LoggerHub,
        except: List<KClass<out Throwable>> = emptyList(),
        statistic: (Throwable) -> ErrorStatistic): Observable<T> {

    // takeIf yields null when the throwable's exact class is in except, which skips logging;
    // subclasses of a listed class are still logged, an empty list logs every error, and the error
    // itself still flows downstream.
    return doOnError { throwable ->
        except.takeIf { !it.contains(throwable::class) }
                ?.let { log.trackCustomEvent(statistic(throwable)) }
    }
}

/**
 * Pairs with a second value go to [onNext], the others go to [onSkipped] with their first value.
 */
fun <T1 : Any, T2 : Any> Observable<OptionalPair<T1, T2>>.subscribeWithSkipped(
        onNext: (Pair<T1, T2>) -> Unit = onNextStub,
        onSkipped: (T1) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub
): Disposable {
    // OptionalPair is destructured; a null second routes the first value to onSkipped. Plain
    // subscribe is used, so there is no retry and errors go straight to onError.
    return this.subscribe({
        val (first, second) = it
        if (second != null) {
            onNext(Pair(first, second))
        } else {
            onSkipped(first)
        }
    }, { onError(it) }, { onComplete() })
}

/**
 * combineLatest emits nothing until both sources have emitted, then applies transform to the
 * latest pair on every emission from either side: A1 then B1 gives transform(A1, B1), and a later
 * A2 gives transform(A2, B1).
 */
fun <T1 : Any, T2 : Any, S> Observable<T1>.combineWithTransform(
        other: Observable<T2>,
        transform: (T1, T2) -> S
): Observable<S> = io.reactivex.rxkotlin.Observables
        .combineLatest(this, other)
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
 * One FacebookStatistic per item goes to trackEvent before the item moves on; an exception from
 * statistic or trackEvent errors the stream.
 */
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

/**
 * The same statistic instance goes to trackScreenChange for every item, whatever its value.
 */
fun <T> Observable<T>.recordFixedStatisticOnNext(
        log: LoggerHub,
        statistic: BaseStatistic): Observable<T> =
        this.doOnNext {
            log.trackScreenChange(statistic)
        }

fun <T> Observable<T>.recordStatisticOnNext(
        log: LoggerHub,
        statistic: (T) -> BaseStatistic): Observable<T> =
        this.doOnNext {
            log.trackScreenChange(statistic(it))
        }

/**
 * Only the name of the built ScreenStatistic reaches trackScreen.
 */
fun <T> Observable<T>.recordStatisticResult(
        log: LoggerHub,
        statistic: (T) -> ScreenStatistic): Observable<T> =
        this.doOnNext {
            log.trackScreen(statistic(it).name)
        }

fun <T> Observable<T>.recordNextStatistic(
        log: LoggerHub,
        statistic: (T) -> StatisticEvent): Observable<T> =
        this.doOnNext {
            log.trackCustomEvent(statistic(it))
        }

/**
 * Like recordFixedStatisticOnNext, but sends through publishEvent rather than trackScreenChange.
 */
fun <T> Observable<T>.recordActionOnNext(
        log: LoggerHub,
        statistic: BaseStatistic): Observable<T> =
        this.doOnNext {
            log.publishEvent(statistic)
        }

fun <T> Observable<T>.recordNextWithBlock(
        log: LoggerHub,
        block: (T) -> BaseStatistic): Observable<T> =
        this.doOnNext {
            log.publishEvent(block(it))
        }

/**
 * Publishes only on success; an empty completion or an error sends nothing.
 */
fun <T> Maybe<T>.recordActionOnSuccess(
        log: LoggerHub,
        statistic: BaseStatistic): Maybe<T> =
        this.doOnSuccess {
            log.publishEvent(statistic)
        }

fun <T> Single<T>.recordSingleSuccess(
        log: LoggerHub,
        statistic: (T) -> StatisticEvent): Single<T> =
        this.doOnSuccess {
            log.trackCustomEvent(statistic(it))
        }

/**
 * Same exclusion rule as recordErrorStatistic: an exact-class match in except suppresses logging,
 * and the error still reaches subscribers.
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
 * Logs the error, then ends the stream with a normal completion; items emitted before the error
 * are kept.
 */
fun <T> Observable<T>.fallbackWithEmpty(): Observable<T> = this
        .doOnError { it.logError() }
        .onErrorResumeNext { _: Throwable -> Observable.empty<T>() }

/**
 * Maps the item; a null result completes empty.
 */
fun <T : Any, R : Any> Single<T>.mapNotNullSingle(mapper: (T) -> R?): Maybe<R> =
        flatMapMaybe { item -> mapper(item)?.let { Maybe.just(it) } ?: Maybe.empty() }

/**
 * Runs the item's Completable, then hands the item on; its error fails the Single.
 */
fun <T : Any> Single<T>.flatMapSingleAsync(action: (T) -> Completable): Single<T> =
        flatMap { item -> action(item).toSingleDefault(item) }
