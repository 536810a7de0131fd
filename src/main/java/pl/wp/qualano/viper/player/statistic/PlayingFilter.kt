/*
 * Stream predicate that passes a Player only while its isPlaying flag is true.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Predicate
import pl.wp.player.Player

/**
 * Player is playing
 */
object PlayingFilter : Predicate<Player> {

    override fun test(player: Player): Boolean = player.isPlaying
}
