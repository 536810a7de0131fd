package app.core

import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class RetryWithDelay(
        private val maxRetries: Int,
        private val delayMillis: Long
) : Function<Observable<out Throwable>, Observable<*>> {

    /**
     * Counts across all errors of this instance and is never reset, so reuse shares the retry
     * budget.
     */
    private var attemptCount = 0

    override fun apply(attempts: Observable<out Throwable>): Observable<Long> {
        return attempts
                .flatMap { throwable ->
                    if (attemptCount++ < maxRetries) {
                        // When this Observable calls onNext, the original
                        // Observable will be retried (i.e. re-subscribed).
                        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)

                    } else {
                        // Max retries hit. Just pass the error along.
                        Observable.error(throwable)
                    }
                }
    }
}
