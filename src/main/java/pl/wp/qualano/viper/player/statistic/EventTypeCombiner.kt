/*
 * Combines a Long with an event type by ignoring the Long and returning the event type unchanged.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.BiFunction
import pl.wp.player.PlayerEventType

class EventTypeCombiner : BiFunction<Long, PlayerEventType, PlayerEventType> {

    override fun apply(
            longAccumulator: Long,
            playerEventType: PlayerEventType
    ) = playerEventType
}
