package pl.wp.qualano.data.rdp.repository.impl.mixed

import app.model.User2
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.base.mixed.BaseMixedRepository

/**
 * User2 served through BaseMixedRepository over the cache, local and remote repositories; nothing
 * is overridden here.
 */
class MixedUserRepository(
        cacheRepository: CacheRepository<User2>,
        localRepository: Repository<User2>,
        remoteRepository: Repository<User2>
) : BaseMixedRepository<User2>(cacheRepository, localRepository, remoteRepository)
