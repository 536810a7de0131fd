/*
 * Combines four sources into one stream of lists: a file read, a cache read under this
 * specification, and local and remote reads. Remote lists are first written into the local
 * repository, and local and remote lists are then stored in the cache. The pieces are joined with
 * mergeInOrder as file, cache, then local-and-remote, each observed on the Android main thread.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed

import app.core.handleError
import app.core.mergeInOrder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.specification.base.Specification

/**
 * Base [MixedFileCacheSpecification] implementation merging [Specification]s in order.
 */
open class BaseFileMixedSpecification<T>(open val fileSpecification: Specification,
                                         open val localSpecification: Specification,
                                         open val remoteSpecification: Specification)
    : MixedFileCacheSpecification<T> {

    override fun getResults(
            fileRepository: Repository<T>,
            cacheRepository: CacheRepository<T>,
            localRepository: Repository<T>,
            remoteRepository: Repository<T>
    ): Observable<List<T>> {
        val fileResults = fileRepository.query(fileSpecification)
                .observeOn(AndroidSchedulers.mainThread())

        // The cache is both queried and later filled with this object as the specification, so
        // reads and writes use the same specification.
        val cacheResults = cacheRepository.query(this)
                .observeOn(AndroidSchedulers.mainThread())

        // Local lists are not filtered here, so an empty local result is still emitted and written
        // to the cache.
        val localAndRemote = mergeInOrder(
                localRepository.query(localSpecification).observeOn(AndroidSchedulers.mainThread()),
                remoteRepository.query(remoteSpecification)
                        .replaceInLocalRepo(localRepository)
                        .observeOn(AndroidSchedulers.mainThread())
        )

        return mergeInOrder(
                fileResults,
                cacheResults,
                localAndRemote.flatMapSingle { entities ->
                    cacheRepository.add(this, entities)
                            .toSingleDefault(entities)
                            .onErrorReturn {
                                // A failed cache write goes to handleError and the list is still
                                // emitted, so cache errors do not end the stream.
                                it.handleError()
                                entities
                            }
                }
        )
    }

}
