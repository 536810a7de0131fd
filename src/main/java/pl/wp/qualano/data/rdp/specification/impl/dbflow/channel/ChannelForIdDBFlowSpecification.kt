/*
 * Builds a DBFlow query for the ChannelDbModel rows whose id equals channelId. As a data class,
 * two instances built with the same id compare equal and give the same hash.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel

import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * Represents a request for a channel entity identified by its ID.
 *
 * @param channelId Channel ID value.
 */
data class ChannelForIdDBFlowSpecification(val channelId: String) :
    ChannelForIdSpecification,
    DBFlowSpecification<ChannelDbModel> {

    /**
     * Matches by exact equality on id. For channelId "42", only a row whose id is "42" is
     * returned. An unknown id gives no rows rather than an error.
     */
    override fun createQuery(): Where<ChannelDbModel> {
        return SQLite.select()
            .from(ChannelDbModel::class)
            .where(ChannelDbModel_Table.id.eq(channelId))
    }
}
