/*
 * Builds the provider list from one combined response. The stations are mapped to channels first,
 * and that list goes to a new per-provider mapper, so providers can only hold channels from the
 * same response.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.mapper

import app.core.nullIfEmpty
import app.model.EpgTvProvider
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_channel.mapper.EpgTvProvidersAndChannelsResultModelToEpgChannelListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.model.EpgTvProvidersAndChannelsResultModel

class EpgTvProvidersAndChannelsResultModelToEpgTvProviderListMapper : BaseMapper<EpgTvProvidersAndChannelsResultModel, List<EpgTvProvider>>() {

    private val channelModelToChannelMapper = EpgTvProvidersAndChannelsResultModelToEpgChannelListMapper()


    override fun mapOrReturnNull(from: EpgTvProvidersAndChannelsResultModel): List<EpgTvProvider>? {
        val mappedChannelsList = channelModelToChannelMapper.mapOrReturnNull(from)
        // If channel mapping gives null or the response has no providers, the chain stops and the
        // whole result is null.
        val mappedProvidersList = mappedChannelsList?.let {
            EpgTvProviderModelToEpgTvProviderMapper(it)
        }?.let { mapper -> from.providers?.let { mapper.mapOrSkip(it) } }

        return mappedProvidersList?.nullIfEmpty()
    }
}
