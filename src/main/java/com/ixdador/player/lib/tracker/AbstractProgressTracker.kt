/*
 * Runs a callback against the current player on the main dispatcher, repeating after each interval
 * delay until the scope is cancelled. Subclasses call start after setPlayer has supplied a player,
 * and stop cancels the loop and drops the player.
 */
package com.ixdador.player.lib.tracker

import com.ixdador.player.lib.Player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

abstract class AbstractProgressTracker {

  private var player: Player? = null

  protected var scope: CoroutineScope? = null

  fun setPlayer(player: Player?) {
    this.player = player
  }

  // Calls the callback repeatedly at the given interval until the scope is cancelled.
  protected fun start(interval: Long, timeUnit: TimeUnit, callback: (Player) -> Unit) {
    // With no player, nothing launches and scope keeps its previous value.
    player?.let { p ->
      scope = CoroutineScope(Dispatchers.Main)
      scope?.launch {
        while (true) {
          callback.invoke(p)
          // The delay follows the callback, so the first call happens at once.
          delay(timeUnit.toMillis(interval))
        }
      }
    }
  }

  fun stop() {
    cancelScope()
    player = null
  }

  protected fun cancelScope() {
    scope?.cancel()
  }
}
