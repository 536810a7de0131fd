/*
 * Repository for EPG TV providers built on the shared Retrofit base: the factory goes to the base
 * class, and this class supplies only the step that turns one providers-and-channels response into
 * a list of providers.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider

import app.model.EpgTvProvider
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.mapper.EpgTvProvidersAndChannelsResultModelToEpgTvProviderListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.model.EpgTvProvidersAndChannelsResultModel

class RetrofitEpgTvProviderRepository(
    private val retrofitFactory: BaseRetrofitFactory
) : BaseRetrofitRepository<EpgTvProvider, EpgTvProvidersAndChannelsResultModel>(retrofitFactory) {

    /**
     * One mapper is created per repository and reused for every response; map passes the whole
     * response to its mapOrThrow.
     */
    private val modelToListOfEntitiesMapper = EpgTvProvidersAndChannelsResultModelToEpgTvProviderListMapper()

    override fun map(model: EpgTvProvidersAndChannelsResultModel): List<EpgTvProvider> =
        modelToListOfEntitiesMapper.mapOrThrow(model)
}
