/*
 * Accepts a player exception only when hasInvokedPlayerRetry is false, which is the same test as
 * RetryNotInvokedFilter.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Predicate
import pl.wp.qualano.exception.PlayerException

internal object RetryNotInvokedPredicate : Predicate<PlayerException> {

    override fun test(parameterException: PlayerException) = !parameterException.hasInvokedPlayerRetry
}
