/*
 * Maps an error stream to a retry signal: a matching error runs an action and then emits, and any
 * other error passes through.
 */
package app.core

import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.Completable
import io.reactivex.Observable

class RetryOnCondition(private val maxRetries: Int,
                       private val condition: (Throwable) -> Boolean,
                       private val action: (Throwable) -> Completable
) : Function<Observable<out Throwable>, Observable<*>> {

    private val attemptCounter = AtomicInteger(0)

    override fun apply(errors: Observable<out Throwable>): Observable<*> {
        return errors.switchMap { error: Throwable ->
            if (condition(error) && attemptCounter.getAndIncrement() < maxRetries) {
                action(error).andThen(Observable.just(Unit))
            } else {
                Observable.error<Unit>(error)
            }
        }
    }
}
