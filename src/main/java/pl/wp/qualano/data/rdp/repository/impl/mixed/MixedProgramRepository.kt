/*
 * Binds BaseMixedRepository to Program, passing the cache, local and remote repositories through
 * unchanged and in that order. It adds nothing, so the base class defines all behavior.
 */
package pl.wp.qualano.data.rdp.repository.impl.mixed

import app.model.Program
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.base.mixed.BaseMixedRepository

class MixedProgramRepository(
        cacheRepository: CacheRepository<Program>,
        localRepository: Repository<Program>,
        remoteRepository: Repository<Program>
) : BaseMixedRepository<Program>(cacheRepository, localRepository, remoteRepository)
