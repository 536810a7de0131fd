/*
 * Builds a DBFlow query for the ChannelDbModel rows whose slug equals the given slug. As a data
 * class, instances with equal slugs compare equal and give the same hash.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel

import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForSlugSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * Represents a request for a channel entity identified by its slug.
 *
 * @param slug Channel slug value.
 */
data class ChannelForSlugDBFlowSpecification(val slug: String) :
    ChannelForSlugSpecification,
    DBFlowSpecification<ChannelDbModel> {

    /**
     * Matches by equality on the slug column. For slug "news", only a row whose slug is "news" is
     * returned. A slug that matches nothing gives an empty result.
     */
    override fun createQuery(): Where<ChannelDbModel> {
        return SQLite.select()
            .from(ChannelDbModel::class)
            .where(ChannelDbModel_Table.slug.eq(slug))
    }
}
