package listeners

import com.ixdador.player.lib.Player

/**
 * Told each time the player moves to another state; repeats are dropped before it is called.
 */
fun interface PlayerStateListener {
    fun onStateChanged(state: Player.State)
}
