/*
 * Folds a list of statistics samples into one by merging from left to right, so [a, b, c] gives
 * mergeSamples(mergeSamples(a, b), c).
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import pl.wp.qualano.viper.player.statistic.data.mergeSamples
import pl.wp.qualano.viper.player.statistic.data.model.StatisticsSample

internal object StatisticsListReducer : Function<List<StatisticsSample>, StatisticsSample> {

    /**
     * An empty list makes reduce throw UnsupportedOperationException.
     */
    override fun apply(parameterSamples: List<StatisticsSample>) =
            parameterSamples.reduce { accumulator, statsSample -> mergeSamples(accumulator, statsSample) }
}
