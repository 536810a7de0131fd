package app.core

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

fun <R : Throwable> R.errorCompletable(): Completable =
        Completable.error(this)

fun <T, R : Throwable> R.errorObservable(): Observable<T> =
        Observable.error(this)

fun <T, R : Throwable> R.errorSingle(): Single<T> =
        Single.error(this)

fun <T, R : Throwable> R.errorMaybe(): Maybe<T> =
        Maybe.error(this)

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
 * The callback runs once for each item and at most once on error, but not on completion.
 */
fun <T> Observable<T>.doOnNextOrError(onNextOrError: () -> Unit): Observable<T> =
        this.doOnNext { onNextOrError() }
                .doOnError { onNextOrError() }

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
