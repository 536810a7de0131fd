/*
 * Predicate over pairs of a sample and a bundle that drops each pair whose stream has ended.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Predicate
import kotlin.Pair
import pl.wp.qualano.data.bundle.StreamInfoBundle
import pl.wp.qualano.viper.player.statistic.sample.model.StatisticsSample

/**
 * Stream is not ended
 */
object StreamNotEndedFilter : Predicate<Pair<StatisticsSample, StreamInfoBundle>> {

    /**
     * Only the bundle's isEnded() is checked, and the StatisticsSample is ignored.
     */
    override fun test(pair: Pair<StatisticsSample, StreamInfoBundle>): Boolean =
            !pair.second.isEnded()
}
