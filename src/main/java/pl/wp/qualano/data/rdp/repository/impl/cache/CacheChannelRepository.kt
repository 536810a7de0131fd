/*
 * Single shared cache for Channel entities; every operation comes from BaseCacheRepository.
 */
package pl.wp.qualano.data.rdp.repository.impl.cache

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.cache.BaseCacheRepository

object CacheChannelRepository : BaseCacheRepository<Channel>()
