/*
 * Builds a DBFlow select that reads every ChannelDbModel row and orders it by position, lowest
 * first, for repositories that take a DBFlowSpecification. No filter is applied, so every stored
 * channel is returned. The query is built fresh on each createQuery call and holds no state
 * between calls.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel

import app.core.AbstractSpecificationFactory
import app.core.orderByAsc
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * Represents a request for all channel entities sorted by the position property in the ascending order.
 */
class AllChannelsAscendingPositionDBFlowSpecification
    : AbstractSpecificationFactory(), AllChannelsAscendingPositionSpecification, DBFlowSpecification<ChannelDbModel> {

    // orderByAsc adds the sort on ChannelDbModel_Table.position without any where condition. With
    // positions 3, 1 and 2 the rows come back as 1, 2, 3. Rows that share a position have no
    // defined order among themselves.
    override fun createQuery(): Where<ChannelDbModel> {
        return SQLite.select()
            .from(ChannelDbModel::class)
            .orderByAsc(ChannelDbModel_Table.position)
    }
}
