/*
 * Combines a cache, a local and a remote repository behind one Repository. Reads are delegated to
 * a MixedCacheSpecification that chooses among the three. Plain writes go only to the local store,
 * while removals and clears hit both the cache and the local store.
 */
package pl.wp.qualano.data.rdp.repository.base.mixed

import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.impl.mixed.MixedCacheSpecification
import io.reactivex.Completable
import io.reactivex.Observable

abstract class BaseMixedRepository<T>(
    val cacheRepository: CacheRepository<T>,
    val localRepository: Repository<T>,
    val remoteRepository: Repository<T>
) : Repository<T> {

    override fun query(specification: Specification): Observable<List<T>> =
            (specification as MixedCacheSpecification<T>).getResults(cacheRepository, localRepository, remoteRepository)

    /**
     * The local add runs first, and the cache add starts only after it completes; if the local add
     * fails, the cache add is skipped.
     */
    fun addWithCache(specification: Specification, item: T): Completable =
            Completable.concatArray(localRepository.add(item), cacheRepository.add(specification, item))

    fun addWithCache(specification: Specification, items: Iterable<T>): Completable =
            Completable.concatArray(localRepository.add(items), cacheRepository.add(specification, items))

    override fun add(item: T): Completable = localRepository.add(item)

    override fun add(items: Iterable<T>): Completable = localRepository.add(items)

    override fun update(item: T): Completable = localRepository.update(item)

    override fun update(items: Iterable<T>): Completable = localRepository.update(items)

    override fun remove(item: T): Completable = localRepository.remove(item)

    override fun remove(items: Iterable<T>): Completable = localRepository.remove(items)

    /**
     * Both removals run concurrently, and the result completes when both finish or errors on the
     * first failure.
     */
    override fun remove(specification: Specification): Completable =
            Completable.mergeArray(
                    cacheRepository.remove(specification),
                    localRepository.remove(specification)
            )

    /**
     * Maps each list the query emits to its first item; an empty list ends the stream with
     * NoSuchElementException.
     */
    override fun first(specification: Specification): Observable<T> = query(specification).map { it.first() }

    override fun clear(): Completable =
            Completable.mergeArray(
                    cacheRepository.clear(),
                    localRepository.clear()
            )
}
