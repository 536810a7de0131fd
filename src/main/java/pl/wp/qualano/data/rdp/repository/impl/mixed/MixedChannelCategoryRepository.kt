/*
 * Binds BaseMixedRepository to ChannelCategory, passing the cache, local and remote repositories
 * through unchanged and in that order. It overrides nothing, so all behavior comes from the base
 * class.
 */
package pl.wp.qualano.data.rdp.repository.impl.mixed

import app.home.cards.ChannelCategory
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.base.mixed.BaseMixedRepository

class MixedChannelCategoryRepository(
        cacheRepository: CacheRepository<ChannelCategory>,
        localRepository: Repository<ChannelCategory>,
        remoteRepository: Repository<ChannelCategory>
) : BaseMixedRepository<ChannelCategory>(cacheRepository, localRepository, remoteRepository)
