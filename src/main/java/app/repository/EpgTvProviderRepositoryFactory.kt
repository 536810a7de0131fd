/*
 * Exposes CacheEpgTvProviderRepository as the EpgTvProvider cache and builds a
 * MixedWithFileEpgTvProviderRepository from four repositories. The getter returns that same object
 * on every read. Unlike the other factories, the mixed repository also takes a file repository,
 * passed first. The remaining arguments follow in cache, local, remote order, unchanged.
 */
package app.repository

import app.model.EpgTvProvider
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.impl.cache.CacheEpgTvProviderRepository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedWithFileEpgTvProviderRepository

abstract class EpgTvProviderRepositoryFactory {
    companion object {
        val cacheRepository: CacheRepository<EpgTvProvider>
            get() = CacheEpgTvProviderRepository

        fun createMixedRepository(
            fileRepository: Repository<EpgTvProvider>,
            cacheRepository: CacheRepository<EpgTvProvider>,
            localRepository: Repository<EpgTvProvider>,
            remoteRepository: Repository<EpgTvProvider>
        ): Repository<EpgTvProvider> = MixedWithFileEpgTvProviderRepository(fileRepository, cacheRepository, localRepository, remoteRepository)
    }
}
