/*
 * Binds BaseMixedWithFileRepository to EpgChannel, passing the file repository first and then the
 * cache, local and remote repositories, all unchanged. It overrides nothing, so all behavior comes
 * from the base class.
 */
package pl.wp.qualano.data.rdp.repository.impl.mixed

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.base.cache.CacheRepository
import pl.wp.qualano.data.rdp.repository.base.mixed.BaseMixedWithFileRepository

class MixedWithFileEpgChannelRepository(
        fileRepository: Repository<EpgChannel>,
        cacheRepository: CacheRepository<EpgChannel>,
        localRepository: Repository<EpgChannel>,
        remoteRepository: Repository<EpgChannel>
) : BaseMixedWithFileRepository<EpgChannel>(fileRepository, cacheRepository, localRepository, remoteRepository)
