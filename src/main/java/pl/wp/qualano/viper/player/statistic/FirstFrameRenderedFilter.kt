/*
 * Passes a player state snapshot only when its state equals STATE_RENDERED_FIRST_FRAME and its
 * time value is not negative, so every other snapshot is dropped.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Predicate
import pl.wp.player.ExoPlayerState
import pl.wp.player.PlayerStateSnapshot

internal object FirstFrameRenderedFilter : Predicate<PlayerStateSnapshot> {

    override fun test(parameterPlayerStateSnapshot: PlayerStateSnapshot): Boolean {
        val (playerState, millis) = parameterPlayerStateSnapshot
        return playerState == ExoPlayerState.STATE_RENDERED_FIRST_FRAME && millis >= 0
    }
}
