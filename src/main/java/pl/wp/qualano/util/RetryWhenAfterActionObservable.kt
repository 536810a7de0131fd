/*
 * Builds a retryWhen handler in which each upstream error either runs a recovery action and then
 * signals a resubscription, or is passed on to end the stream.
 */
package pl.wp.qualano.util

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicInteger

class RetryWhenAfterActionObservable(private val maxRetries: Int,
                                     private val condition: (Throwable) -> Boolean,
                                     private val action: (Throwable) -> Completable) : Function<Observable<out Throwable>, Observable<*>> {

    private val attemptCount: AtomicInteger = AtomicInteger(0)

    override fun apply(errors: Observable<out Throwable>): Observable<*> {
        return errors.switchMap {
            // The condition is checked first, so errors that fail it use no attempt; with
            // maxRetries 2, the first two matching errors retry and the third fails.
            if (condition(it) && attemptCount.getAndIncrement() < maxRetries) {
                action(it)
                        .andThen(Observable.just(Unit))
            } else {
                Observable.error(it)
            }
        }
    }
}
