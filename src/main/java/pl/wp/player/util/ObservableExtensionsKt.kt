/*
 * Provides RxJava helpers: default callbacks, a subscribe that stays attached through errors, and
 * a withLatestFrom over five sources. The error stub rethrows the error wrapped in
 * OnErrorNotImplementedException.
 */
package pl.wp.player.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.functions.Function6
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper

val onNextStub: (Any) -> Unit = {}
val onErrorStub: (Throwable) -> Unit = { throw OnErrorNotImplementedException(it) }
val onCompleteStub: () -> Unit = {}

/**
 * Method subscribes to an observable and ensures that subscribers's methods are safe
 * i.e. will never throw an exception
 */
fun <T : Any> Observable<T>.subscribeSafely(
        onNext: (T) -> Unit = onNextStub,
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub

): Disposable {

    // The callbacks run as side effects ahead of retry, so onError sees each error before retry
    // resubscribes to the source.
    return doOnNext(onNext)
            .doOnComplete(onComplete)
            .doOnError(onError)
            .retry()
            .subscribe()
}

fun <T, T1, T2, T3, T4, T5, R : Any> Observable<T>.withLatestFromFive(
        o1: ObservableSource<T1>,
        o2: ObservableSource<T2>,
        o3: ObservableSource<T3>,
        o4: ObservableSource<T4>,
        o5: ObservableSource<T5>,
        combiner: (T, T1, T2, T3, T4, T5) -> R
): Observable<R> {
    // A null argument fails here with a NullPointerException that names it.
    ObjectHelper.requireNonNull(o1, "o1 is null")
    ObjectHelper.requireNonNull(o2, "o2 is null")
    ObjectHelper.requireNonNull(o3, "o3 is null")
    ObjectHelper.requireNonNull(o4, "o4 is null")
    ObjectHelper.requireNonNull(o5, "o5 is null")
    ObjectHelper.requireNonNull(combiner, "combiner is null")
    // The array form of withLatestFrom drops items until every source has emitted; Function6 is
    // adapted to the Function it expects.
    return withLatestFrom(arrayOf(o1, o2, o3, o4, o5), Functions.toFunction(Function6<T, T1, T2, T3, T4, T5, R> { t, t1, t2, t3, t4, t5 -> combiner(t, t1, t2, t3, t4, t5) }))
}
