/*
 * Polls the player's live progress at a fixed interval and forwards it to the listener only when a
 * value is present.
 */
package com.ixdador.player.lib.tracker

import listener.LiveProgressListener

import java.util.concurrent.TimeUnit

class LiveProgressTracker : AbstractProgressTracker() {

  fun startLiveTracking(progressListener: LiveProgressListener, interval: Long, timeUnit: TimeUnit) {
    super.start(interval, timeUnit) { player ->
      player.getLiveProgress()?.let { progressListener.onLiveProgress(it) }
    }
  }
}
