package pl.wp.player.impl

import xk.Scheduler

/**
 * Time comes from virtualCurrentTimeProvider (see currentTime()), not the system clock.
 */
data class SchedulersWrapper(
    val subscribeOnScheduler: Scheduler,
    val observeOnScheduler: Scheduler,
    val virtualCurrentTimeProvider: Scheduler,
)
