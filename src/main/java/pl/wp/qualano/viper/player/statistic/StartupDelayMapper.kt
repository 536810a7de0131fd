/*
 * Turns a pair of a delay and a StreamInfoBundle into a StartupDelayEvent.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import kotlin.Pair
import pl.wp.qualano.data.bundle.StreamInfoBundle
import pl.wp.qualano.logger.statistic.event.StartupDelayEvent

/**
 * Maps startup delay to [StartupDelayEvent]
 */
object StartupDelayMapper : Function<Pair<Long, StreamInfoBundle>, StartupDelayEvent> {

    /**
     * The order is swapped: the constructor takes the bundle first, then the Long delay from
     * pair.first.
     */
    override fun apply(pair: Pair<Long, StreamInfoBundle>): StartupDelayEvent =
            StartupDelayEvent(pair.second, pair.first)
}
