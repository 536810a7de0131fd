package pl.wp.qualano.util

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Runs the completable for each item and passes the item on once it completes.
 */
fun <T : Any> Observable<T>.flatMapCompletableKeepingItem(completable: (T) -> Completable): Observable<T> =
    flatMap { item -> completable(item).andThen(Observable.just(item)) }
