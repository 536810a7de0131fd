package pl.wp.qualano.data.rdp.repository.impl.mixed

import app.model.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.base.mixed.BaseMixedRepository

/**
 * User served through BaseMixedRepository over the cache, local and remote repositories; nothing
 * is overridden here.
 */
class MixedUserRepository(
        cacheRepository: CacheRepository<User>,
        localRepository: Repository<User>,
        remoteRepository: Repository<User>
) : BaseMixedRepository<User>(cacheRepository, localRepository, remoteRepository)
