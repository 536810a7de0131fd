/*
 * Lists every EPG channel, with no filter, ordered by position. The query is supplied through
 * createQuery, and results is returned unchanged from DBFlowSpecification.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel

import app.core.AbstractSpecificationFactory
import app.core.orderByAsc
import app.core.selectFrom
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import io.reactivex.Observable
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllMelsaLixSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

class AllMelsaLixDbFlowSpecification :
    AbstractSpecificationFactory(), AllMelsaLixSpecification,
    DBFlowSpecification<EpgChannelDbModel> {

    override val results: Observable<List<EpgChannelDbModel>>
        get() = super.results

    /**
     * SQLite.select() with no columns takes every column of EpgChannelDbModel. There is no WHERE
     * clause, so an empty table simply matches no rows.
     */
    override fun createQuery(): Where<EpgChannelDbModel> {
        val select = SQLite.select()
        // Rows come out with the lowest position first. Ties are left in no defined order.
        return select.selectFrom(EpgChannelDbModel::class)
            .orderByAsc(EpgChannelDbModel_Table.position)
    }
}
