/*
 * Maps any Player event to Unit, which drops it.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import pl.wp.player.Player

/**
 * We ignore player events
 */
object IgnoreEventConsumer : Function<Player, Unit> {

    override fun apply(player: Player) = Unit
}
