/*
 * Builds a MixedEpgProgramRepository from a cache, a local and a remote repository, passing them
 * through unchanged in that order. No cache getter exists here, so callers must supply their own
 * EpgProgram cache.
 */
package app.repository

import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedEpgProgramRepository

abstract class EpgProgramRepositoryFactory {
    companion object {
        fun createMixedRepository(
            cacheRepository: CacheRepository<EpgProgram>,
            localRepository: Repository<EpgProgram>,
            remoteRepository: Repository<EpgProgram>
        ): Repository<EpgProgram> = MixedEpgProgramRepository(cacheRepository, localRepository, remoteRepository)
    }
}
