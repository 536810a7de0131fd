/*
 * Exposes CacheChannelRepository as the Channel cache and builds a MixedChannelRepository from a
 * cache, a local and a remote repository. The getter returns that same object each time. The
 * arguments pass through unchanged in cache, local, remote order.
 */
package app.repository

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.impl.cache.CacheChannelRepository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedChannelRepository

abstract class ChannelRepositoryFactory {
    companion object {
        val cacheRepository: CacheRepository<Channel>
            get() = CacheChannelRepository

        fun createMixedRepository(
            cacheRepository: CacheRepository<Channel>,
            localRepository: Repository<Channel>,
            remoteRepository: Repository<Channel>
        ): Repository<Channel> = MixedChannelRepository(cacheRepository, localRepository, remoteRepository)
    }
}
