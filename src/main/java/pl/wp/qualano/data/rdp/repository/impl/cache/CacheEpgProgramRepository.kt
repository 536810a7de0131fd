/*
 * Implements CacheRepository for EpgProgram while storing nothing. Each write, update, remove and
 * clear returns an already completed Completable, and both reads return an Observable that
 * completes without emitting.
 */
package pl.wp.qualano.data.rdp.repository.impl.cache

import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.specification.base.Specification

import io.reactivex.Completable
import io.reactivex.Observable

class CacheEpgProgramRepository : CacheRepository<EpgProgram> {

    override fun clear(): Completable =
        Completable.complete()

    /**
     * Observable.empty, not a list of zero items: subscribers get onComplete and never onNext.
     */
    override fun query(specification: Specification): Observable<List<EpgProgram>> =
        Observable.empty()

    override fun add(specification: Specification, item: EpgProgram): Completable =
        Completable.complete()

    override fun add(specification: Specification, items: Iterable<EpgProgram>): Completable =
        Completable.complete()

    override fun update(specification: Specification, item: EpgProgram): Completable =
        Completable.complete()

    override fun remove(specification: Specification): Completable =
        Completable.complete()

    /**
     * The same holds for a single item: no value and no error.
     */
    override fun first(specification: Specification): Observable<EpgProgram> =
        Observable.empty()
}
