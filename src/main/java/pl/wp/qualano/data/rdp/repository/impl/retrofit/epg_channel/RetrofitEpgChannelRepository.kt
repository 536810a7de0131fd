/*
 * Fetches EPG channels through the shared Retrofit repository base. Responses arrive as the
 * TV-provider-and-channels model from the epg_tv_provider package and are turned into a
 * List<EpgChannel> by a single reused mapper instance.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_channel

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_channel.mapper.EpgTvProvidersAndChannelsResultModelToEpgChannelListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.model.EpgTvProvidersAndChannelsResultModel

class RetrofitEpgChannelRepository(
        private val retrofitFactory: BaseRetrofitFactory
) : BaseRetrofitRepository<EpgChannel, EpgTvProvidersAndChannelsResultModel>(retrofitFactory) {


    private val modelToListOfEntitiesMapper = EpgTvProvidersAndChannelsResultModelToEpgChannelListMapper()

    /**
     * The list returned is whatever mapOrThrow yields for this response.
     */
    override fun map(model: EpgTvProvidersAndChannelsResultModel): List<EpgChannel> =
            modelToListOfEntitiesMapper.mapOrThrow(model)
}
