/*
 * Cache repository that keeps nothing: each add, update, remove and clear completes at once
 * without storing anything, and each read finishes with no items. A subclass gets a cache that
 * always misses without writing any of these methods itself.
 */
package pl.wp.qualano.data.rdp.repository.base.cache

import io.reactivex.Completable
import io.reactivex.Observable
import pl.wp.qualano.data.rdp.specification.base.Specification

abstract class DummyCacheRepository<T> : CacheRepository<T> {

    override fun add(specification: Specification, item: T) = Completable.complete()

    override fun add(specification: Specification, items: Iterable<T>) = Completable.complete()

    override fun update(specification: Specification, items: T) = Completable.complete()

    override fun remove(specification: Specification) = Completable.complete()

    override fun clear() = Completable.complete()

    /**
     * The result is empty, not an empty list, so subscribers get completion with no item at all.
     */
    override fun query(specification: Specification): Observable<List<T>> = Observable.empty()

    override fun first(specification: Specification): Observable<T> = Observable.empty()
}
