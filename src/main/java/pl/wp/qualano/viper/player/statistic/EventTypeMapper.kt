/*
 * Maps each Player emission to the event type that its eventType() call reports.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import pl.wp.player.Player
import pl.wp.player.PlayerEventType

internal object EventTypeMapper : Function<Player, PlayerEventType> {
    override fun apply(parameterPlayer: Player) = parameterPlayer.eventType()
}
