/*
 * Builds a ChannelCategory from a stored ChannelCategoryDbModel row.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.mapper

import app.home.cards.ChannelCategory
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.model.ChannelCategoryDbModel

class ChannelCategoryDbModelToChannelCategoryMapper
    : BaseMapper<ChannelCategoryDbModel, ChannelCategory>() {

    // Copies id and name as they are and never returns null, so no row is dropped when mapping.
    override fun mapOrReturnNull(from: ChannelCategoryDbModel): ChannelCategory
            = ChannelCategory(
            id = from.id,
            name = from.name
    )
}
