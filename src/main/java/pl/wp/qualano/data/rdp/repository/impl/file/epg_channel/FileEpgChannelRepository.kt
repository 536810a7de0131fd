/*
 * Passes the result model's class to BaseFileRepository and supplies map, which converts one
 * EpgTvProvidersAndChannelsResultModel into a list of EpgChannel using the single mapper instance
 * this repository creates.
 */
package pl.wp.qualano.data.rdp.repository.impl.file.epg_channel

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.file.BaseFileRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_channel.mapper.EpgTvProvidersAndChannelsResultModelToEpgChannelListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.model.EpgTvProvidersAndChannelsResultModel

class FileEpgChannelRepository : BaseFileRepository<EpgChannel, EpgTvProvidersAndChannelsResultModel>(EpgTvProvidersAndChannelsResultModel::class.java) {

    private var modelToListOfEntitiesMapper: EpgTvProvidersAndChannelsResultModelToEpgChannelListMapper =
            EpgTvProvidersAndChannelsResultModelToEpgChannelListMapper()

    override fun map(model: EpgTvProvidersAndChannelsResultModel): List<EpgChannel> {
        // Any exception thrown by mapOrThrow is not caught here and propagates to whatever in
        // BaseFileRepository calls map.
        return modelToListOfEntitiesMapper.mapOrThrow(model)
    }
}
