/*
 * Exposes CacheChannelCategoryRepository as the ChannelCategory cache and builds a
 * MixedChannelCategoryRepository from a cache, a local and a remote repository. The getter hands
 * back that same object on every read. The arguments pass straight through in cache, local, remote
 * order, so swapping local and remote still compiles.
 */
package app.repository

import app.home.cards.ChannelCategory
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.impl.cache.CacheChannelCategoryRepository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedChannelCategoryRepository

abstract class ChannelCategoryRepositoryFactory {
    companion object {
        val cacheRepository: CacheRepository<ChannelCategory>
            get() = CacheChannelCategoryRepository

        fun createMixedRepository(
            cacheRepository: CacheRepository<ChannelCategory>,
            localRepository: Repository<ChannelCategory>,
            remoteRepository: Repository<ChannelCategory>
        ): Repository<ChannelCategory> = MixedChannelCategoryRepository(cacheRepository, localRepository, remoteRepository)
    }
}
