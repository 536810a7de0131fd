/*
 * Binds BaseMixedRepository to EpgProgram, passing the cache, local and remote repositories
 * through unchanged and in that order. It overrides nothing, so all behavior comes from the base
 * class.
 */
package pl.wp.qualano.data.rdp.repository.impl.mixed

import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.base.mixed.BaseMixedRepository

class MixedEpgProgramRepository(
        cacheRepository: CacheRepository<EpgProgram>,
        localRepository: Repository<EpgProgram>,
        remoteRepository: Repository<EpgProgram>
) : BaseMixedRepository<EpgProgram>(cacheRepository, localRepository, remoteRepository)
