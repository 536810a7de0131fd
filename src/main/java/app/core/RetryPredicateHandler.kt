package app.core

import dl.o_2
import java.util.concurrent.atomic.AtomicInteger
import xk.a_2
import xk.g_2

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
    private val action: (Throwable) -> a_2
) : o_2<g_2<out Throwable>, g_2<*>> {
    /**
     * Shared by every subscription using this handler, so retries are counted across all of them
     * and never reset.
     */
    private val attemptCounter = AtomicInteger(0)
    override fun apply(errors: g_2<out Throwable>): g_2<*> {
        return errors.O {
            // The counter only advances when the condition holds; with maxRetries 2 the third
            // matching error is passed on.
            if (condition(it) && attemptCounter.getAndIncrement() < maxRetries) {
                // After the action completes, a single Unit value is emitted, which triggers the
                // retry.
                action(it).g(g_2.w(Unit))
            } else {
                // Re-emitting the error as a failure ends retrying and delivers it downstream.
                g_2.l(it)
            }
        }
    }
}
