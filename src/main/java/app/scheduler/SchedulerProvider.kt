/*
 * Supplies coroutine dispatchers for I/O, computation and single-threaded work.
 */
package app.scheduler

import kotlinx.coroutines.CoroutineDispatcher

interface SchedulerProvider {

    fun ioScheduler(): CoroutineDispatcher

    fun computationScheduler(): CoroutineDispatcher

    fun singleScheduler(): CoroutineDispatcher
}
