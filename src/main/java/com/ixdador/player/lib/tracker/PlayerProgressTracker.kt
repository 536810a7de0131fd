/*
 * Reports the player's current and buffered positions to a listener at a fixed interval, and
 * throws if either position is null.
 */
package com.ixdador.player.lib.tracker

import listener.PlayerProgressListener

import java.util.concurrent.TimeUnit

class PlayerProgressTracker : AbstractProgressTracker() {

  fun startPlayerTracking(progressListener: PlayerProgressListener, interval: Long, timeUnit: TimeUnit) {
    super.start(interval, timeUnit) { player ->
      progressListener.onProgress(player.currentPosition!!, player.bufferedPosition!!)
    }
  }
}
