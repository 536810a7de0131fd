/*
 * Plugs channel category storage into BaseDBFlowRepository by supplying the ChannelCategoryDbModel
 * table class and one mapper for each direction; it adds no logic of its own.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories

import app.home.cards.ChannelCategory
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.mapper.ChannelCategoryDbModelToChannelCategoryMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.mapper.ChannelCategoryToChannelCategoryDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.model.ChannelCategoryDbModel

class DBFlowChannelCategoryRepository : BaseDBFlowRepository<ChannelCategoryDbModel,
        ChannelCategory>(ChannelCategoryDbModel::class) {

    /**
     * Turns a ChannelCategory into its DBFlow row before it is written.
     */
    override val entityToModelMapper = ChannelCategoryToChannelCategoryDbModelMapper()
    /**
     * Turns a stored row back into a ChannelCategory when it is read.
     */
    override val modelToEntityMapper = ChannelCategoryDbModelToChannelCategoryMapper()
}
