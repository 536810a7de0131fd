/*
 * Builds a retryWhen handler that answers each error with a delayInMillis timer, resubscribing
 * after that pause until maxRetries is used up.
 */
package pl.wp.qualano.util

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(private val maxRetries: Int,
                     private val delayInMillis: Long) : Function<Observable<out Throwable>, Observable<*>> {

    private var attemptCount: Int = 0

    override fun apply(attempts: Observable<out Throwable>): Observable<Long> {
        return attempts.flatMap {
            // The post-increment compares the old count, so maxRetries 3 lets errors one to three
            // retry and passes the fourth on as the failure.
            if (attemptCount++ < maxRetries) {
                Observable.timer(delayInMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Long>(it)
            }
        }
    }
}
