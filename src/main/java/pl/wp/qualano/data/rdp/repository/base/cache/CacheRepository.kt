/*
 * Defines a cache addressed by Specification keys: reads return Observable streams of one item or
 * a list, while writes, removal and clearing return Completable.
 */
package pl.wp.qualano.data.rdp.repository.base.cache

import io.reactivex.Completable
import io.reactivex.Observable
import pl.wp.qualano.data.rdp.specification.base.Specification

interface CacheRepository<T> {
    fun add(specification: Specification, items: Iterable<T>): Completable

    fun add(specification: Specification, item: T): Completable

    fun clear(): Completable

    fun first(specification: Specification): Observable<T>

    fun query(specification: Specification): Observable<List<T>>

    fun remove(specification: Specification): Completable

    fun update(specification: Specification, item: T): Completable
}
