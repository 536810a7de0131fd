/*
 * Serves as a retryWhen handler: each upstream error is logged, then answered either with a timer
 * whose tick triggers resubscription after the delay or, once maxRetries retries are spent, with
 * that error.
 */
package pl.wp.qualano.util

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import timber.log.Timber
import java.util.concurrent.TimeUnit

class RetryFlowableWithDelay(private val maxRetries: Int, private val delayInMillis: Long) : Function<Flowable<out Throwable>, Publisher<Any>> {

    private var retryCount: Int = 0

    override fun apply(attempts: Flowable<out Throwable>): Publisher<Any> {
        return attempts.flatMap { throwable ->
            Timber.w(throwable, "Exception on %d retry", retryCount)
            // The count is compared before incrementing, so with maxRetries 2 the first two errors
            // retry and the third ends the stream.
            if (retryCount++ < maxRetries) {
                // When this Flowable emits an item, retry the observable
                Flowable.timer(delayInMillis, TimeUnit.MILLISECONDS)
            } else {
                Flowable.error(throwable)
            }
        }
    }

}
