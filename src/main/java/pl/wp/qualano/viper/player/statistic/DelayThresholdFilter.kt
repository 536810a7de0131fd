package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Predicate

/**
 * Delay is greater than 2000 ms
 */
object DelayThresholdFilter : Predicate<Long> {

    /**
     * Strictly greater: a delay of exactly 2000 ms is dropped, 2001 ms passes.
     */
    override fun test(delayInMillis: Long): Boolean = delayInMillis > 2000L
}
