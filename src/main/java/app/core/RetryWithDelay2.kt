/*
 * Handler for RxJava retryWhen on a Flowable. Each error is logged, then mapped to a delayed
 * signal that resubscribes upstream, or to the same error, which ends the stream.
 */
package app.core

import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Re-subscribes after [delayInMillis] for up to [maxRetries] failures, then passes the error on.
 */
class RetryWithDelay2(
        private val maxRetries: Int,
        private val delayInMillis: Long
) : Function<Flowable<out Throwable>, Publisher<Any>> {

    /**
     * Lives on the instance and is never reset, so it counts failures across every stream this
     * instance handles.
     */
    private var retryCount: Int = 0

    override fun apply(attempts: Flowable<out Throwable>): Publisher<Any> {
        val attemptHandler = { throwable: Throwable ->
            Timber.w(throwable, "Exception on %d retry", retryCount)
            if (retryCount++ < maxRetries) {
                // The count is read before it is incremented, so with maxRetries 2 the first two
                // errors retry and the third passes on.
                Flowable.timer(delayInMillis, TimeUnit.MILLISECONDS)
            } else Flowable.error<Unit>(throwable)
        }
        return attempts.flatMap(attemptHandler)
    }
}
