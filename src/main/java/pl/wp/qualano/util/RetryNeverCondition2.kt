/*
 * Predicate object returning false for any throwable passed to it.
 */
package pl.wp.qualano.util

internal object RetryNeverCondition2 : (Throwable) -> Boolean { override fun invoke(error: Throwable): Boolean = false }
