/*
 * Passes a player state snapshot only when its state is STATE_IDLE.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Predicate
import pl.wp.player.ExoPlayerState
import pl.wp.player.PlayerStateSnapshot

internal object IdleStateFilter : Predicate<PlayerStateSnapshot> {

    override fun test(parameterPlayerStateSnapshot: PlayerStateSnapshot): Boolean {
        // Only the first component is destructured, so the time value is ignored.
        val (playerState) = parameterPlayerStateSnapshot
        return playerState == ExoPlayerState.STATE_IDLE
    }
}
