/*
 * Uses the same delegation as the cache-backed mixed repository, with a fourth, file-based source
 * passed to a MixedFileCacheSpecification for reads. Writes still go only to local storage, and
 * removing or clearing affects the cache and local stores but never the file or remote sources.
 */
package pl.wp.qualano.data.rdp.repository.base.mixed

import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.impl.mixed.MixedFileCacheSpecification
import io.reactivex.Completable
import io.reactivex.Observable

abstract class BaseMixedWithFileRepository<T>(
		val fileRepository: Repository<T>,
		val cacheRepository: CacheRepository<T>,
		val localRepository: Repository<T>,
		val remoteRepository: Repository<T>
) : Repository<T> {

	/**
	 * A specification that is not a MixedFileCacheSpecification throws ClassCastException here, at
	 * call time rather than inside the stream.
	 */
	override fun query(specification: Specification): Observable<List<T>> =
			(specification as MixedFileCacheSpecification<T>).getResults(fileRepository, cacheRepository, localRepository, remoteRepository)

	override fun add(item: T): Completable = localRepository.add(item)

	override fun add(items: Iterable<T>): Completable = localRepository.add(items)

	override fun update(item: T): Completable = localRepository.update(item)

	override fun update(items: Iterable<T>): Completable = localRepository.update(items)

	override fun remove(item: T): Completable = localRepository.remove(item)

	override fun remove(items: Iterable<T>): Completable = localRepository.remove(items)

	override fun remove(specification: Specification): Completable =
			Completable.mergeArray(
					cacheRepository.remove(specification),
					localRepository.remove(specification)
			)

	/**
	 * Takes only the first list emitted, then its first item, so at most one value is emitted; an
	 * empty first list errors.
	 */
	override fun first(specification: Specification): Observable<T> = query(specification).firstElement().map { it.first() }.toObservable()

	override fun clear(): Completable =
			Completable.mergeArray(
					cacheRepository.clear(),
					localRepository.clear()
			)
}
