package app.core

import xk.a_2
import xk.o_2
import xk.x_2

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
fun a_2.retryCompletable(
    maxRetries: Int,
    condition: (Throwable) -> Boolean,
    action: (Throwable) -> a_2
): a_2 {
    // One handler per call, so the retry count is shared across every subscription of the returned
    // Completable.
    return G(RetryPredicateHandler(maxRetries, condition, action))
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
fun <T : Any> o_2<T>.retryObservable(
    condition: (Throwable) -> Boolean,
    action: (Throwable) -> a_2
): o_2<T> {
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
fun <T : Any> x_2<T>.retrySingle(
    maxRetries: Int,
    condition: (Throwable) -> Boolean,
    action: (Throwable) -> a_2
): x_2<T> {
    // As with retryCompletable, the retry count is shared by all subscriptions of the returned
    // Single.
    return I(RetryPredicateHandler(maxRetries, condition, action))
}
