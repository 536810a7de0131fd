/*
 * Builds a PlaybackStateEvent from a StreamInfoBundle and a playing-time count, using a started
 * flag fixed at construction.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.BiFunction
import pl.wp.qualano.data.bundle.StreamInfoBundle
import pl.wp.qualano.logger.statistic.event.PlaybackStateEvent

/**
 * Combines [StreamInfoBundle] and playing time into [PlaybackStateEvent]
 */
class PlaybackStateCombiner(val isPlayingStarted: Boolean) :
        BiFunction<StreamInfoBundle, Int, PlaybackStateEvent> {

    /**
     * Every event gets the same isPlayingStarted value, and count is passed through unchanged as
     * playingTime.
     */
    override fun apply(streamInfoBundle: StreamInfoBundle, count: Int): PlaybackStateEvent {

        return PlaybackStateEvent(
                streamInfoBundle = streamInfoBundle,
                isPlayingStarted = isPlayingStarted,
                playingTime = count
        )
    }
}
