/*
 * Single shared cache instance for EpgTvProvider, with all operations inherited from
 * BaseCacheRepository.
 */
package pl.wp.qualano.data.rdp.repository.impl.cache

import app.model.EpgTvProvider

import pl.wp.qualano.data.rdp.repository.base.cache.BaseCacheRepository

object CacheEpgTvProviderRepository : BaseCacheRepository<EpgTvProvider>()
