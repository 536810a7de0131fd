package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Predicate
import pl.wp.player.Player

/**
 * Is player in not playing state
 */
object NotPlayingStateFilter : Predicate<Player> {

    /**
     * Passes a player only while it is not playing.
     */
    override fun test(player: Player): Boolean = !player.isPlaying
}
