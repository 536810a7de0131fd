/*
 * Base class with a start/stop lifecycle that calls subclass hooks. A stopped service may be
 * started again, while a repeated start or stop throws IllegalStateException.
 */
package pl.wp.qualano.service

abstract class Service {
  private var lifecycle = Lifecycle.CREATED
  val isStarted: Boolean get() = lifecycle == Lifecycle.STARTED

  fun start() {
    when (lifecycle) {
      Lifecycle.CREATED, Lifecycle.STOPPED -> {
        lifecycle = Lifecycle.STARTED
        onStart()
      }
      else -> throw IllegalStateException("Service is already started")
    }
  }

  abstract fun onStart()

  fun stop() {
    when (lifecycle) {
      Lifecycle.STARTED -> {
        // The state becomes STOPPED only after onStop returns, so if it throws, the service stays
        // started.
        onStop()
        lifecycle = Lifecycle.STOPPED
      }
      Lifecycle.CREATED -> throw IllegalStateException("Service is not started")
      Lifecycle.STOPPED -> throw IllegalStateException("Service is already stopped")
    }
  }

  abstract fun onStop()

  enum class Lifecycle {
    CREATED, STARTED, STOPPED
  }
}
