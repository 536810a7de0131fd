/*
 * Keeps items in an in-memory map keyed by Specification, and each operation wraps its map access
 * in a Completable or Observable that touches the map only on subscription. Lookups on a missing
 * key complete without emitting rather than failing.
 */
package pl.wp.qualano.data.rdp.repository.base.cache

import io.reactivex.Completable
import io.reactivex.Observable
import pl.wp.qualano.data.rdp.specification.base.Specification

private const val MAX_ELEMENTS_IN_CACHE = 100

abstract class BaseCacheRepository<T> : CacheRepository<T> {
    // Evicts the oldest entry once the cache grows past its limit
    private val map: MutableMap<Specification, Iterable<T>> = object : LinkedHashMap<Specification, Iterable<T>>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Specification, Iterable<T>>?): Boolean {
            // Checked after every insertion, so the 101st distinct key evicts the
            // earliest-inserted one; replacing an existing key's value keeps its original
            // position.
            return size > MAX_ELEMENTS_IN_CACHE
        }
    }

    /**
     * Wraps the item in a one-element list, replacing anything the key held.
     */
    override fun add(specification: Specification, item: T) = Completable
            .fromAction { map.put(specification, listOf(item)) }

    override fun clear() = Completable
            .fromAction { map.clear() }

    override fun first(specification: Specification): Observable<T> {
        return Observable.create { source ->
            map[specification]
                    ?.firstOrNull()
                    ?.let { source.onNext(it) }

            source.onComplete()
        }
    }

    override fun query(specification: Specification): Observable<List<T>> {
        // An empty stored iterable is treated like a miss: the stream completes without emitting.
        return Observable.create { source ->
            map[specification]
                    ?.toList()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { source.onNext(it) }

            source.onComplete()
        }
    }

    override fun remove(specification: Specification) = Completable
            .fromAction { map.remove(specification) }

    /**
     * Throws as soon as it is called, before any Completable exists.
     */
    override fun update(specification: Specification, item: T) =
            throw UnsupportedOperationException("cache cannot update!")

    override fun add(specification: Specification, items: Iterable<T>) = Completable
            .fromAction { map.put(specification, items) }
}
