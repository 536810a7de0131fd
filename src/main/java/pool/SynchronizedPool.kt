/*
 * The same pool with release and acquire each run under one private lock, so the duplicate check
 * and the push happen as one step.
 */
package pool

open class SynchronizedPool<T : Any>(
    maxPoolSize: Int
) : SimplePool<T>(maxPoolSize) {

    private val lock = Any()

    override fun release(instance: T): Boolean = synchronized(lock) {
        super.release(instance)
    }

    override fun acquire(): T? = synchronized(lock) {
        super.acquire()
    }
}
