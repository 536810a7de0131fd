package app.core

import dl.o_2
import fq.a_2
import xk.g_2

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Re-subscribes after [delayInMillis] for up to [maxRetries] failures, then passes the error on.
 */
class RetryWithDelay2(
        private val maxRetries: Int,
        private val delayInMillis: Long
) : o_2<g_2<out Throwable>, a_2<Any>> {

    /**
     * Shared by every stream this instance is applied to.
     */
    private var retryCount: Int = 0

    override fun apply(attempts: g_2<out Throwable>): a_2<Any> {
        val attemptHandler = { throwable: Throwable ->
            Timber.b(throwable, "Exception on %d retry", retryCount)
            if (retryCount++ < maxRetries) {
                g_2.T(delayInMillis, TimeUnit.MILLISECONDS)
            } else g_2.l<Unit>(throwable)
        }
        return attempts.n(attemptHandler)
    }
}
