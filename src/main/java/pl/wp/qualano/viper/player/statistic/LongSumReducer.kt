/*
 * Adds two Long values, and a sum beyond Long.MAX_VALUE wraps around without error.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.BiFunction

internal object LongSumReducer : BiFunction<Long, Long, Long> {
    override fun apply(parameterLongAccumulator: Long, parameterDerivative: Long) = parameterLongAccumulator + parameterDerivative
}
