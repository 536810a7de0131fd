/*
 * Maps a TV-provider-and-channels response to an EpgChannel list. The channels array goes through
 * the per-channel mapper's mapOrSkip and then nullIfEmpty, and a null channels array gives null
 * directly.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_channel.mapper

import app.core.nullIfEmpty
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.model.EpgTvProvidersAndChannelsResultModel

class EpgTvProvidersAndChannelsResultModelToEpgChannelListMapper : BaseMapper<EpgTvProvidersAndChannelsResultModel, List<EpgChannel>>() {

    private val channelModelToChannelMapper = EpgChannelModelToEpgChannelMapper()

    override fun mapOrReturnNull(from: EpgTvProvidersAndChannelsResultModel): List<EpgChannel>? =
            from.channels?.let {
                channelModelToChannelMapper.mapOrSkip(it).nullIfEmpty()
            }
}
