/*
 * Wraps a LinkedHashMap in access order, exposing lookup, insert, removal, an emptiness check and
 * its entry set.
 */
package util.cache

class LruMap<K : Any, V : Any>(
    initialCapacity: Int,
    loadFactor: Float
) {
    /**
     * With accessOrder true, get and put move the key last, so iteration starts at the least
     * recently used entry.
     */
    private val map = LinkedHashMap<K, V>(initialCapacity, loadFactor, true)

    operator fun get(key: K): V? {
        return map[key]
    }

    fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    fun put(key: K, value: V): V? {
        return map.put(key, value)
    }

    fun remove(key: K): V? {
        return map.remove(key)
    }

    fun entries(): Set<Map.Entry<K, V>> {
        return map.entries
    }
}
