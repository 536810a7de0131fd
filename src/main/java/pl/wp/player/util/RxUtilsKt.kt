/*
 * Provides small RxJava operators for inverse filtering, counting, logging and swallowing errors,
 * OR-combining booleans, and mapping values to on/off states.
 */
package pl.wp.player.util

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import timber.log.Timber

fun <T> Observable<T>.filterOut(predicate: (T) -> Boolean): Observable<T> = filter { !predicate(it) }

/**
 * Emits the seed 0 on subscription and then a running count, e.g. items a and b give 0, 1, 2.
 */
fun <T> Observable<T>.getIndex(): Observable<Int> = scan(0) { nr, _ -> nr + 1 }

fun <T> Observable<T>.onErrorLogAndComplete(): Observable<T> = doOnError { e -> Timber.e(e) }
        .onErrorResumeNext(Function<Throwable, Observable<T>> { Observable.empty() })

fun Observable<Boolean>.combineOr(other: Observable<Boolean>): Observable<Boolean> =
        Observable.combineLatest(this, other) { first, second -> first || second }

/**
 * Values in neither list are ignored, and a value in both lists counts as true. Repeats are
 * suppressed, e.g. A, B, B, A with toTrue [A] gives true, false, true.
 */
fun <T> Observable<T>.switchTo(toTrue: List<T> = emptyList(), toFalse: List<T> = emptyList()): Observable<Boolean> =
        filter {
            it in toTrue || it in toFalse
        }.map {
            it in toTrue
        }.distinctUntilChanged()

/**
 * Takie takeUntil ktore jest odpalane i zapomniane.
 * Dzieki temu nie blokuje, ale i tak sie skonczy.
 */
fun <T> Observable<T>.takeUntilPredicate(predicate: (T) -> Boolean): Observable<T> {
    val takeUntil = takeUntil { predicate(it) }
    takeUntil.subscribe()
    return takeUntil
}

fun <T> Observable<T>.waitForCompletable(mapper: (T) -> Completable): Observable<T> = flatMapSingle {
    mapper(it).toSingleDefault(it)
}
