/*
 * Binds BaseMixedWithFileRepository to EpgTvProvider, passing the file repository first and then
 * the cache, local and remote repositories, all unchanged. It overrides nothing, so all behavior
 * comes from the base class.
 */
package pl.wp.qualano.data.rdp.repository.impl.mixed

import app.model.EpgTvProvider
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.base.mixed.BaseMixedWithFileRepository

class MixedWithFileEpgTvProviderRepository(
        fileRepository: Repository<EpgTvProvider>,
        cacheRepository: CacheRepository<EpgTvProvider>,
        localRepository: Repository<EpgTvProvider>,
        remoteRepository: Repository<EpgTvProvider>
) : BaseMixedWithFileRepository<EpgTvProvider>(fileRepository, cacheRepository, localRepository, remoteRepository)
