/*
 * One process-wide cache instance for EpgChannel items, with behaviour fully inherited from
 * BaseCacheRepository.
 */
package pl.wp.qualano.data.rdp.repository.impl.cache

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.cache.BaseCacheRepository

object CacheEpgChannelRepository : BaseCacheRepository<EpgChannel>()
