package pl.wp.qualano.util

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException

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
