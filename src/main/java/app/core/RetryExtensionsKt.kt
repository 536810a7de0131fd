package app.core

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Extension allowing to retry a Completable based on the [condition].
 * Will retry maximum [maxRetries] times after which error is returned to the caller.
 * Usage:
 * ```
 *
 *  return myCompletable
 *     .retryCompletable(
 *       maxRetries = MAX_REAUTHENTICATION_RETRIES,
 *       condition = Throwable::isExpiredOauthError,
 *       action = forceReauthentication
 *     )
 * ```
 * @param maxRetries number of allowed retries
 * @param condition predicate that is applied on every error checking if retry should be performed
 * @param action the action to perform in case of retry
 */
fun Completable.retryCompletable(
    maxRetries: Int,
    condition: (Throwable) -> Boolean,
    action: (Throwable) -> Completable
): Completable {
    // One handler per call, so the retry count is shared across every subscription of the returned
    // Completable.
    return retryWhen(RetryPredicateHandler(maxRetries, condition, action))
}

/**
 * Extension allowing to retry an Observable based on the [condition].
 * Will retry indefinetly
 * Usage:
 * ```
 *
 *      return myObservable
 *          .retryObservable(
 *              condition = Throwable::isAdException,
 *              action = { adsStateMachine.forceError(ex = it) }
 *          )
 *
 * ```
 * @param condition predicate that is applied on every error checking if retry should be performed
 * @param action the action to perform in case of retry
 */
fun <T : Any> Observable<T>.retryObservable(
    condition: (Throwable) -> Boolean,
    action: (Throwable) -> Completable
): Observable<T> {
    // Int.MAX_VALUE serves as the retry limit, which makes retries effectively unbounded.
    return retryWhen(RetryOnCondition(Int.MAX_VALUE, condition, action))
}

/**
 * Extension allowing to retry a Single based on the [condition].
 * Will retry maximum [maxRetries] times after which error is returned to the caller.
 * Usage:
 * ```
 *
 *     return mySingle
 *       .retrySingle(
 *          maxRetries = MAX_REAUTHENTICATION_RETRIES,
 *          condition = Throwable::isExpiredOauthError,
 *          action = forceReauthentication
 *     )
 * ```
 * @param maxRetries number of allowed retries
 * @param condition predicate that is applied on every error checking if retry should be performed
 * @param action the action to perform in case of retry
 */
fun <T : Any> Single<T>.retrySingle(
    maxRetries: Int,
    condition: (Throwable) -> Boolean,
    action: (Throwable) -> Completable
): Single<T> {
    // As with retryCompletable, the retry count is shared by all subscriptions of the returned
    // Single.
    return retryWhen(RetryPredicateHandler(maxRetries, condition, action))
}

/**
 * A fresh retry handler is made on each call, so every chain gets its own counter.
 */
fun Completable.retryWithDelay(maxRetries: Int, delayInMillis: Long): Completable {
    return retryWhen(RetryWithDelay2(maxRetries, delayInMillis))
}

fun <T : Any>Observable<T>.retryWithDelay(maxRetries: Int, delayInMillis: Long): Observable<T> {
    return retryWhen(RetryWithDelay(maxRetries, delayInMillis))
}
