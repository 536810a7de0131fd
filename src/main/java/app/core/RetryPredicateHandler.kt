package app.core

import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Handler allowing to handle the fail based on the [condition].
 * Will retry maximum [maxRetries] times after which error is returned to the fn that executes
 * this handler
 *
 * @param maxRetries max number of times to retry
 * @param condition predicate that takes an error as the argument
 * @param action the action to execute when the condition applies
 */
internal class RetryPredicateHandler(
    private val maxRetries: Int,
    private val condition: (Throwable) -> Boolean,
    private val action: (Throwable) -> Completable
) : Function<Flowable<out Throwable>, Flowable<*>> {
    /**
     * Shared by every subscription using this handler, so retries are counted across all of them
     * and never reset.
     */
    private val attemptCounter = AtomicInteger(0)
    override fun apply(errors: Flowable<out Throwable>): Flowable<*> {
        return errors.switchMap {
            // The counter only advances when the condition holds; with maxRetries 2 the third
            // matching error is passed on.
            if (condition(it) && attemptCounter.getAndIncrement() < maxRetries) {
                // After the action completes, a single Unit value is emitted, which triggers the
                // retry.
                action(it).andThen(Flowable.just(Unit))
            } else {
                // Re-emitting the error as a failure ends retrying and delivers it downstream.
                Flowable.error<Unit>(it)
            }
        }
    }
}
