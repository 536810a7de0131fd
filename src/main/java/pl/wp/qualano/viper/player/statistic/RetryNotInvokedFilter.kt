/*
 * Passes only player exceptions whose hasInvokedPlayerRetry flag is false and drops those where a
 * retry was invoked.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Predicate
import pl.wp.qualano.exception.PlayerException

internal object RetryNotInvokedFilter : Predicate<PlayerException> {

    override fun test(parameterException: PlayerException) = !parameterException.hasInvokedPlayerRetry
}
