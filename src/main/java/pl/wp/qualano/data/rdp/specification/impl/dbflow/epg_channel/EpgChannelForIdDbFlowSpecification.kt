/*
 * Supplies a query for EPG channels whose id equals the given channelId, with no ordering, and
 * returns results unchanged from DBFlowSpecification. Unlike the other list specifications here,
 * it does not extend AbstractSpecificationFactory.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel

import app.core.selectFrom
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import io.reactivex.Observable
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.epg_channel.EpgChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * As a data class, it compares by channelId, so two instances built for the same id are equal and
 * hash alike.
 */
data class EpgChannelForIdDbFlowSpecification(private val channelId: Int) :
    EpgChannelForIdSpecification,
    DBFlowSpecification<EpgChannelDbModel> {

    override val results: Observable<List<EpgChannelDbModel>>
        get() = super.results

    override fun createQuery(): Where<EpgChannelDbModel> {
        val select = SQLite.select()
        return select.selectFrom(EpgChannelDbModel::class)
            .where(EpgChannelDbModel_Table.id.eq(channelId))
    }
}
