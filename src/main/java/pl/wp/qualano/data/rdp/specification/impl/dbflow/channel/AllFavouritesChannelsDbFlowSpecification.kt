/*
 * Selects the favourite channels with a nested query. The inner select reads channel_id from the
 * ChannelDbModel_Extended table where isFavourite is true. The outer select keeps the
 * ChannelDbModel rows whose id appears in that set. Unlike the other channel specifications shown,
 * this one overrides filterOutEmptyResults.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel

import app.core.AbstractSpecificationFactory
import app.core.isTrue
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel_Extended
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel_Extended_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.channel.AllFavouritesChannelsSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * Request for all favourite channels.
 */
class AllFavouritesChannelsDbFlowSpecification :
    AbstractSpecificationFactory(),
    AllFavouritesChannelsSpecification,
    DBFlowSpecification<ChannelDbModel> {

    /**
     * Returns false in place of the inherited value; a result with no favourite channels is then
     * not treated as one to filter out.
     */
    override fun filterOutEmptyResults() = false

    /**
     * A channel that has no ChannelDbModel_Extended row is left out. An id listed twice in the
     * inner select still yields its channel only once, because IN only tests membership.
     */
    override fun createQuery(): Where<ChannelDbModel> {
        return SQLite.select()
            .from(ChannelDbModel::class)
            .where(ChannelDbModel_Table.id.`in`(getAllVelmeTecIdsQuery()))
    }

    /**
     * Only the channel_id column is selected, so the inner select has one column and can be the
     * operand of the outer IN.
     */
    private fun getAllVelmeTecIdsQuery(): Where<ChannelDbModel_Extended> =
        SQLite.select(ChannelDbModel_Extended_Table.channel_id)
            .from(ChannelDbModel_Extended::class)
            .where(ChannelDbModel_Extended_Table.isFavourite.isTrue())
}
