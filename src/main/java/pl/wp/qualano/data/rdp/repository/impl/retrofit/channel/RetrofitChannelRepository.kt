/*
 * Binds BaseRetrofitRepository to Channel entities and List<ChannelModel> models, and supplies
 * only the conversion step through map.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.mapper.ChannelsResultToChannelListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.model.ChannelModel

internal class RetrofitChannelRepository(
    retrofitFactory: BaseRetrofitFactory
) : BaseRetrofitRepository<Channel, List<ChannelModel>>(retrofitFactory) {

    private var modelToListOfEntitiesMapper = ChannelsResultToChannelListMapper()

    /**
     * Hands the list to mapOrThrow, which reaches ChannelModelToChannelMapper, and that mapper
     * yields null for any entry without an id or name.
     */
    override fun map(model: List<ChannelModel>): List<Channel> {
        return modelToListOfEntitiesMapper.mapOrThrow(model)
    }
}
