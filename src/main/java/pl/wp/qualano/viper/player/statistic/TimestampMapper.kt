/*
 * Maps each Player emission to the current wall-clock time in epoch milliseconds, ignoring the
 * Player.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import org.joda.time.DateTime
import pl.wp.player.Player

internal object TimestampMapper : Function<Player, Long> {
    override fun apply(parameterPlayer: Player) = DateTime.now().millis
}
