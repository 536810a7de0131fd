/*
 * An object pool: release hands back an instance and reports whether it was kept, while acquire
 * takes one or returns null.
 */
package pool

interface Pool<T : Any> {
    fun release(instance: T): Boolean

    fun acquire(): T?
}
