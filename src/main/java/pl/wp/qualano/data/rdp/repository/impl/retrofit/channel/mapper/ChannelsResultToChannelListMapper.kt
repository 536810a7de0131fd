/*
 * Maps a list of channel models by passing it to ChannelModelToChannelMapper.mapOrSkip, and adds
 * no list-level checks of its own.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.mapper

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.model.ChannelModel

internal class ChannelsResultToChannelListMapper : BaseMapper<List<ChannelModel>, List<Channel>>() {

    private val channelModelToChannelMapper = ChannelModelToChannelMapper()

    override fun mapOrReturnNull(from: List<ChannelModel>): List<Channel> {
        return channelModelToChannelMapper.mapOrSkip(from)
    }
}
