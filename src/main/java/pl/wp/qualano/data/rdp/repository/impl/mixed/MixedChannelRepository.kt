/*
 * Binds BaseMixedRepository to Channel, passing the cache, local and remote repositories through
 * unchanged and in that order. It adds nothing, so all behavior is the base class's.
 */
package pl.wp.qualano.data.rdp.repository.impl.mixed

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.base.mixed.BaseMixedRepository

class MixedChannelRepository(
        cacheRepository: CacheRepository<Channel>,
        localRepository: Repository<Channel>,
        remoteRepository: Repository<Channel>
) : BaseMixedRepository<Channel>(cacheRepository, localRepository, remoteRepository)
