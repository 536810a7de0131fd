/*
 * Groups the schedulers used for subscribing, observing and reading the current time.
 */
package pl.wp.player.impl

import io.reactivex.Scheduler

data class SchedulersWrapper(
    val subscribeOnScheduler: Scheduler,
    val observeOnScheduler: Scheduler,
    val virtualCurrentTimeProvider: Scheduler,
)
