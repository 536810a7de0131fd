/*
 * Binds the generic mixed repository to ChannelPackage, handing the cache, local and remote
 * repositories straight to BaseMixedRepository and adding no behavior of its own.
 */
package pl.wp.qualano.data.rdp.repository.impl.mixed

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.base.mixed.BaseMixedRepository

internal class MixedChannelPackageRepository(cacheRepository: CacheRepository<ChannelPackage>, localRepository: Repository<ChannelPackage>, remoteRepository: Repository<ChannelPackage>) :
        BaseMixedRepository<ChannelPackage>(cacheRepository, localRepository, remoteRepository)
