/*
 * Turns a pair of an optional HTTP code and a StreamInfoBundle into a StreamInfoEvent.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import kotlin.Pair
import pl.wp.qualano.data.bundle.StreamInfoBundle
import pl.wp.qualano.logger.statistic.event.StreamInfoEvent

/**
 * Maps [StreamInfoBundle] and HTTP code to [StreamInfoEvent]
 */
object StreamInfoMapper: Function<Pair<Int?, StreamInfoBundle>, StreamInfoEvent> {

    /**
     * A null pair.first is passed on unchanged as a null httpCode.
     */
    override fun apply(pair: Pair<Int?, StreamInfoBundle>): StreamInfoEvent =
            StreamInfoEvent(streamInfoBundle = pair.second, httpCode = pair.first)
}
