package app.scheduler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * Each method except singleScheduler returns a new call on Dispatchers rather than a cached instance.
 */
class DefaultSchedulerProvider: SchedulerProvider {

    override fun ioScheduler(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    override fun computationScheduler(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    override fun singleScheduler(): CoroutineDispatcher {
        return singleDispatcher
    }

    companion object {
        private val singleDispatcher: CoroutineDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }
}
