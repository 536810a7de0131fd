/*
 * Retries a failing Observable up to maxRetries times with linearly growing delays.
 */
package pl.wp.qualano.chat.ui

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

fun <T> Observable<T>.retryWithBackoff(maxRetries: Int, delayMillis: Long, ): Observable<T> = retryWhen { attempts ->
    val range = Observable.range(0, maxRetries)
    // Errors pair with 0, 1, 2…, so delays are 0, delayMillis, 2×delayMillis.
    attempts.zipWith(range) { _, attemptCount -> attemptCount }
        .flatMap { Observable.timer(it * delayMillis, TimeUnit.MILLISECONDS) }
}
