/*
 * Runs a Completable for each item and re-emits that item once it completes; a Completable error
 * fails the stream.
 */
package app.chat.nickname

import io.reactivex.Completable
import io.reactivex.Observable

internal fun <T> Observable<T>.flatMapToSingleDefault(mapper: (T) -> Completable): Observable<T> {
    return flatMapSingle { value ->
        mapper(value).toSingleDefault(value)
    }
}
