package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Predicate

/**
 * Subscription did not time out
 */
object NotTimeoutFilter : Predicate<Boolean> {

    /**
     * True means a timeout, so only non-timeout values pass.
     */
    override fun test(isTimeout: Boolean): Boolean = !isTimeout
}
