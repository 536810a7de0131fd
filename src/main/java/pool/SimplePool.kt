/*
 * A fixed-capacity pool backed by an array used as a stack. release pushes onto the next free slot
 * and acquire pops the most recent instance, so instances come back last-in, first-out.
 */
package pool

open class SimplePool<T : Any>(
    maxPoolSize: Int
) : Pool<T> {

    init {
        // This check runs before pool is created, so a bad size fails here and never reaches
        // arrayOfNulls.
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
    }

    private val pool: Array<Any?> = arrayOfNulls(maxPoolSize)
    private var size: Int = 0

    override fun release(instance: T): Boolean {
        // Releasing an instance that is already pooled, compared by identity, throws; a full pool
        // returns false and keeps nothing.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }

        return if (size < pool.size) {
            pool[size] = instance
            size++
            true
        } else {
            false
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? = if (size > 0) {
        val lastPooledIndex = size - 1
        pool[lastPooledIndex].also {
            // The slot is cleared so the pool holds no reference to an instance once it has been
            // acquired.
            pool[lastPooledIndex] = null
            size--
        } as T
    } else {
        null
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }
}
