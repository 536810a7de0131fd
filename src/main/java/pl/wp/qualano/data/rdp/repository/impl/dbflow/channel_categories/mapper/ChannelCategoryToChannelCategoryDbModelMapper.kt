/*
 * Builds a ChannelCategoryDbModel row from a ChannelCategory for storage.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.mapper

import app.home.cards.ChannelCategory
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.model.ChannelCategoryDbModel

class ChannelCategoryToChannelCategoryDbModelMapper
    : BaseMapper<ChannelCategory, ChannelCategoryDbModel>() {

    // Copies id and name as they are and always returns a row, despite the nullable-style method
    // name.
    override fun mapOrReturnNull(from: ChannelCategory): ChannelCategoryDbModel
            = ChannelCategoryDbModel(
            id = from.id,
            name = from.name
    )
}
