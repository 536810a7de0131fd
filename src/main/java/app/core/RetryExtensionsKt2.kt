package app.core

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * A fresh retry handler is made on each call, so every chain gets its own counter.
 */
fun Completable.retryWithDelay(maxRetries: Int, delayInMillis: Long): Completable {
    return retryWhen(RetryWithDelay2(maxRetries, delayInMillis))
}

fun <T : Any>Observable<T>.retryWithDelay(maxRetries: Int, delayInMillis: Long): Observable<T> {
    return retryWhen(RetryWithDelay(maxRetries, delayInMillis))
}
