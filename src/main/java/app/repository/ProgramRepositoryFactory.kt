/*
 * Exposes CacheProgramRepository as the Program cache and builds a MixedProgramRepository from a
 * cache, a local and a remote repository. The getter returns that same object each time. The
 * arguments pass through unchanged in cache, local, remote order.
 */
package app.repository

import app.model.Program
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.impl.cache.CacheProgramRepository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedProgramRepository

abstract class ProgramRepositoryFactory {
    companion object {
        val cacheRepository: CacheRepository<Program>
            get() = CacheProgramRepository

        fun createMixedRepository(
            cacheRepository: CacheRepository<Program>,
            localRepository: Repository<Program>,
            remoteRepository: Repository<Program>
        ): Repository<Program> = MixedProgramRepository(cacheRepository, localRepository, remoteRepository)
    }
}
