/*
 * Merges cache, local and remote reads into one stream of lists, with each query subscribed on the
 * io scheduler. Remote lists are written into the local repository through replaceInLocalRepo.
 * Local and remote lists are then stored in the cache under this specification, and cache results
 * are the first argument to mergeInOrder.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed

import app.core.handleError
import app.core.mergeInOrder
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.specification.base.Specification

/**
 * Base [MixedCacheSpecification] implementation merging [Specification]s in order.
 */
open class BaseMixedSpecification<T>(open val localSpecification: Specification,
                                     open val remoteSpecification: Specification) :
        MixedCacheSpecification<T> {

    override fun getResults(
            cacheRepository: CacheRepository<T>,
            localRepository: Repository<T>,
            remoteRepository: Repository<T>
    ): Observable<List<T>> {
        val cacheResults = cacheRepository.query(this)
                .subscribeOn(Schedulers.io())

        // Empty local lists are dropped, so they neither reach subscribers through this path nor
        // overwrite the cache.
        val localResults = localRepository.query(localSpecification)
                .subscribeOn(Schedulers.io())
                .filter { it.isNotEmpty() }

        val remoteResults = remoteRepository.query(remoteSpecification)
                .subscribeOn(Schedulers.io())

        val localAndRemote = mergeInOrder(
                localResults,
                remoteResults.replaceInLocalRepo(localRepository)
        )

        return mergeInOrder(
                cacheResults,
                localAndRemote.flatMapSingle { entities ->
                    cacheRepository.add(this, entities)
                            .toSingleDefault(entities)
                            .onErrorReturn {
                                // If the cache write fails, the error goes to handleError and the
                                // list is emitted anyway.
                                it.handleError()
                                entities
                            }
                }
        )
    }

}
