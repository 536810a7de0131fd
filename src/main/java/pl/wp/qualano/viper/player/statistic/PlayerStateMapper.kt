/*
 * Wraps each StreamInfoBundle in a PlayerStateEvent for statistics reporting.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import pl.wp.qualano.data.bundle.StreamInfoBundle
import pl.wp.qualano.logger.statistic.event.PlayerStateEvent

/**
 * Maps [StreamInfoBundle] to [PlayerStateEvent]
 */
object PlayerStateMapper : Function<StreamInfoBundle, PlayerStateEvent> {

    /**
     * Holds no state, so the single shared object can serve every stream.
     */
    override fun apply(streamInfoBundle: StreamInfoBundle): PlayerStateEvent =
            PlayerStateEvent(streamInfoBundle)
}
