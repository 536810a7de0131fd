/*
 * Joins the error pair fixed at construction with each incoming StreamInfoBundle, producing one
 * triple per bundle.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import kotlin.Pair
import kotlin.Triple
import pl.wp.qualano.data.bundle.StreamInfoBundle
import pl.wp.qualano.exception.PlayerException

/**
 * Does a triple out of error and stream info bundle
 */
class ErrorTripleMapper(val pair: Pair<PlayerException, Throwable>) :
        Function<StreamInfoBundle, Triple<PlayerException, Throwable, StreamInfoBundle>> {

    /**
     * Keeps the pair's order, so its first and second become the triple's first and second, and
     * the bundle goes third.
     */
    override fun apply(streamInfoBundle: StreamInfoBundle): Triple<PlayerException, Throwable, StreamInfoBundle> =
            Triple(pair.first, pair.second, streamInfoBundle)
}
