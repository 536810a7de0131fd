/*
 * Provides the EpgTvProvider counterpart to the channel file repository, reading the same
 * EpgTvProvidersAndChannelsResultModel class. Here map turns that one model into a list of
 * providers through the mapper created with this repository.
 */
package pl.wp.qualano.data.rdp.repository.impl.file.epg_tv_provider

import app.model.EpgTvProvider
import pl.wp.qualano.data.rdp.repository.base.file.BaseFileRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.mapper.EpgTvProvidersAndChannelsResultModelToEpgTvProviderListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.model.EpgTvProvidersAndChannelsResultModel

class FileEpgTvProviderRepository : BaseFileRepository<EpgTvProvider, EpgTvProvidersAndChannelsResultModel>(EpgTvProvidersAndChannelsResultModel::class.java) {

    private var modelToListOfEntitiesMapper: EpgTvProvidersAndChannelsResultModelToEpgTvProviderListMapper =
            EpgTvProvidersAndChannelsResultModelToEpgTvProviderListMapper()

    override fun map(model: EpgTvProvidersAndChannelsResultModel): List<EpgTvProvider> {
        // Exceptions from mapOrThrow are not caught here and propagate to the caller of map in
        // BaseFileRepository.
        return modelToListOfEntitiesMapper.mapOrThrow(model)
    }
}
