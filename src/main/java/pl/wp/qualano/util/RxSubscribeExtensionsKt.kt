package pl.wp.qualano.util

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.util.concurrent.TimeUnit

val onNextStub: (Any) -> Unit = {}

/**
 * This is the default onError. It rethrows wrapped, so a failure is not silently lost when a
 * caller passes no handler.
 */
val onErrorStub: (Throwable) -> Unit = { throw OnErrorNotImplementedException(it) }

val onCompleteStub: () -> Unit = {}

/**
 * Subscribe once with the given handlers; unlike subscribeObservable, an error ends the
 * subscription instead of resubscribing.
 */
fun <T : Any> Observable<T>.subscribeObservableDefault(
        onNext: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub
): Disposable = subscribe({ onNext(it) }, { onError(it) }, { onComplete() })

fun <T : Any> subscribeObservableDefault(
        observable: Observable<T>,
        onNext: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub
): Disposable = observable.subscribeObservableDefault(onNext, onError)

fun <T : Any> Single<T>.subscribeObservableDefault(
        onSuccess: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub
): Disposable = subscribe({ onSuccess(it) }, { onError(it) })

fun <T : Any> Maybe<T>.subscribeObservableDefault(
        onSuccess: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub
): Disposable = subscribe({ onSuccess(it) }, { onError(it) }, { onComplete() })

fun Completable.subscribeCompletableDefault(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub
): Disposable = subscribe({ onComplete() }, { onError(it) })

fun <T, R : Throwable> R.errorMaybe(): Maybe<T> = Maybe.error(this)

fun <T, R : Throwable> R.errorObservable(): Observable<T> = Observable.error(this)

fun <T, R : Throwable> R.errorSingle(): Single<T> = Single.error(this)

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
    // There is no retry here, so the error reaches subscribe(), which drops it unless no onError
    // was given.
    return this
            .doOnSuccess(onSuccess)
            .doOnError(onError)
            .subscribe({}, { if (onError === onErrorStub) throw OnErrorNotImplementedException(it) })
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
            .subscribe({}, { if (onError === onErrorStub) throw OnErrorNotImplementedException(it) })
}

/**
 * Execute [onNextOrError] when [Observable] is calling [Observable.onNext] or [Observable.onError] callbacks.
 */
fun <T> Observable<T>.doOnNextOrError(onNextOrError: () -> Unit): Observable<T> {
    return doOnNext { onNextOrError() }
            .doOnError { onNextOrError() }
}

fun <T> Observable<T>.throwIfMatches(exception: (T) -> Throwable, predicate: (T) -> Boolean) =
        doOnNext { value ->
            if (predicate(value)) {
                throw exception(value)
            }
        }

fun <T> Collection<T>.fromCollection(): Observable<T> =
        Observable.fromIterable(this)

fun <T> T?.justOrEmpty(): Observable<T> {
    // A null receiver gives an empty Observable and a non-null receiver emits one item.
    return this?.let { Observable.just(it) } ?: Observable.empty()
}

fun <T : Any> T.justSingle(): Single<T> = Single.just(this)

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

/**
 * As flatMapCompletable above, under a name that RxJava's own Observable.flatMapCompletable does not hide.
 */
fun <T> Observable<T>.flatMapCompletableObservable(mapper: (T) -> Completable?): Observable<T> =
    flatMapSingle { value -> (mapper(value) ?: Completable.complete()).toSingleDefault(value) }
