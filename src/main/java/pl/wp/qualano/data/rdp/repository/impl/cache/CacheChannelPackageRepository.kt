/*
 * Single shared cache repository for ChannelPackage; its behavior comes only from
 * BaseCacheRepository.
 */
package pl.wp.qualano.data.rdp.repository.impl.cache

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.cache.BaseCacheRepository

object CacheChannelPackageRepository : BaseCacheRepository<ChannelPackage>()
