/*
 * Shared cache object for User items, with behaviour from BaseCacheRepository.
 */
package pl.wp.qualano.data.rdp.repository.impl.cache

import app.model.User

import pl.wp.qualano.data.rdp.repository.base.cache.BaseCacheRepository

object CacheUserRepository : BaseCacheRepository<User>()
