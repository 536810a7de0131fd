/*
 * Exposes CacheUserRepository as the User2 cache and builds a MixedUserRepository from a cache, a
 * local and a remote repository. The getter returns that same object on each read. The arguments
 * pass through unchanged in cache, local, remote order.
 */
package app.repository

import app.model.User2
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.impl.cache.CacheUserRepository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedUserRepository

abstract class UserRepositoryFactory {
    companion object {
        val cacheRepository: CacheRepository<User2>
            get() = CacheUserRepository

        fun createMixedRepository(
            cacheRepository: CacheRepository<User2>,
            localRepository: Repository<User2>,
            remoteRepository: Repository<User2>
        ): Repository<User2> = MixedUserRepository(cacheRepository, localRepository, remoteRepository)
    }
}
