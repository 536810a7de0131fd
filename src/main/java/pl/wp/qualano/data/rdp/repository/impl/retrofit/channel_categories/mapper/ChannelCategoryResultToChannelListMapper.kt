/*
 * Maps a whole list of category models by running each item through
 * ChannelCategoryModelToChannelCategoryMapper with mapOrSkip.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_categories.mapper

import app.home.cards.ChannelCategory
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_categories.model.ChannelCategoryModel

class ChannelCategoryResultToChannelListMapper : BaseMapper<List<ChannelCategoryModel>, List<ChannelCategory>>() {

    private val channelCategoryModelToChannelMapper = ChannelCategoryModelToChannelCategoryMapper()

    /**
     * The return type is non-null, so this mapper never returns null for the list; rejection comes
     * only from the per-item mapper's null results.
     */
    override fun mapOrReturnNull(from: List<ChannelCategoryModel>): List<ChannelCategory> {
        return channelCategoryModelToChannelMapper.mapOrSkip(from)
    }
}
