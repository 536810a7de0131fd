package pl.wp.qualano.coroutines.util

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Computes its value with [create] on first use and keeps it.
 * Concurrent callers wait on a mutex, so [create] runs only until a value is stored.
 */
class SuspendingLazy<T>(val create: suspend () -> T) : suspend () -> T {

    /**
     * Null doubles as the not-yet-computed marker, so a create that returns null is run again on
     * every call.
     */
    var value: T? = null

    private val mutex = Mutex()

    suspend fun getOrPut(): T {
        return mutex.withLock {
            // If create throws, nothing is stored and the lock is released, so the next caller
            // retries.
            value ?: create().also { value = it }
        }
    }

    override suspend fun invoke(): T = getOrPut()
}
