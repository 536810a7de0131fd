/*
 * Keeps a map in a volatile field that is read without locks, and exposes a field updater so the
 * whole map can be swapped atomically.
 */
package app.cache

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class SnapshotMap<K : Any, V> {
    /**
     * Typed Any to match the updater's Any field class; get returns null for every key until the
     * map is replaced.
     */
    @Volatile private var current: Any = emptyMap<K, V>()

    fun get(key: K): V? {
        @Suppress("UNCHECKED_CAST")
        val m = current as Map<K, V>
        return m[key]
    }

    companion object {
        @JvmField
        val currentUpdater: AtomicReferenceFieldUpdater<SnapshotMap<*, *>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                SnapshotMap::class.java,
                Any::class.java,
                "current"
            )
    }
}
