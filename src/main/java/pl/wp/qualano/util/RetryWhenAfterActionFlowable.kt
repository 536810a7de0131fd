/*
 * Serves as a retryWhen handler that retries only errors passing condition, at most maxRetries
 * times. Before each retry it runs action for that error and signals resubscription once the
 * Completable finishes. Other errors end the stream.
 */
package pl.wp.qualano.util

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicInteger

class RetryWhenAfterActionFlowable(private val maxRetries: Int,
                                   private val condition: (Throwable) -> Boolean,
                                   private val action: (Throwable) -> Completable) : Function<Flowable<out Throwable>, Flowable<*>> {

    private val retryCounter: AtomicInteger

    init {
        this.retryCounter = AtomicInteger()
    }

    override fun apply(errors: Flowable<out Throwable>): Flowable<*> {
        // The counter is only incremented when condition holds, so rejected errors use no retries;
        // if action fails, its error ends the stream.
        return errors.switchMap { error ->
            if (condition(error) && this@RetryWhenAfterActionFlowable.retryCounter.getAndIncrement() < maxRetries) {
                // When this Flowable emits an item, retry the observable
                action(error).andThen(Flowable.just(Unit))
            } else {
                Flowable.error(error)
            }
        }
    }
}
