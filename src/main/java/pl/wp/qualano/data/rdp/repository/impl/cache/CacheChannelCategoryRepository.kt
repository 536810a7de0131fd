/*
 * Single shared cache instance for ChannelCategory items, with all behaviour inherited from
 * BaseCacheRepository.
 */
package pl.wp.qualano.data.rdp.repository.impl.cache

import app.home.cards.ChannelCategory

import pl.wp.qualano.data.rdp.repository.base.cache.BaseCacheRepository

object CacheChannelCategoryRepository : BaseCacheRepository<ChannelCategory>()
