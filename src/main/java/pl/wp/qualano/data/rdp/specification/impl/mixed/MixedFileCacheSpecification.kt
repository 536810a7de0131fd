package pl.wp.qualano.data.rdp.specification.impl.mixed

import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.specification.base.Specification

import io.reactivex.Observable

/**
 * The [Specification] marker specific for a file and a cache query.
 *
 * Getting results of this specification requires a file, cache, local and remote [Repository].
 */
interface MixedFileCacheSpecification<T> : Specification {

    /**
     * Runs file, cache, local and remote repositories in expected order and merges results into one [Observable].
     *
     * @param [fileRepository] a file [Repository] used to get results
     * @param [cacheRepository] a cache [Repository] used to get results
     * @param [localRepository] a local [Repository] used to get results
     * @param [remoteRepository] a remote [Repository] used to get results
     */
    fun getResults(fileRepository: Repository<T>,
                   cacheRepository: CacheRepository<T>,
                   localRepository: Repository<T>,
                   remoteRepository: Repository<T>) : Observable<List<T>>

}
