/*
 * Supplies a query of EPG channels, ordered by position, whose ids the extended table marks owned.
 * results comes unchanged from DBFlowSpecification.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel

import app.core.AbstractSpecificationFactory
import app.core.isTrue
import app.core.orderByAsc
import app.core.selectFrom
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import io.reactivex.Observable
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Extended
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Extended_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.epg_channel.AllOwnedMelsaLixSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * Lists only the EPG channels marked owned in the extended table, sorted by position in ascending
 * order.
 */
class AllOwnedMelsaLixDbFlowSpecification :
    AbstractSpecificationFactory(), AllOwnedMelsaLixSpecification,
    DBFlowSpecification<EpgChannelDbModel> {

    /**
     * Overridden to return true, as in the variant that also takes provider ownership. The
     * unfiltered list specifications do not override this hook.
     */
    override fun filterOutEmptyResults() = true

    override val results: Observable<List<EpgChannelDbModel>>
        get() = super.results

    override fun createQuery(): Where<EpgChannelDbModel> {
        val select = SQLite.select()
        // There is only one IN test here, so channels owned solely through an EPG TV provider are
        // left out, unlike the variant that ORs in the link-table subquery. Equal positions come
        // back in no defined order.
        return select.selectFrom(EpgChannelDbModel::class)
            .where(EpgChannelDbModel_Table.id.`in`(getAllOwnedEpgChannelIdsQuery()))
            .orderByAsc(EpgChannelDbModel_Table.position)
    }

    /**
     * Extended rows with isOwned true supply channel ids. Duplicate rows there do not repeat a
     * channel in the result.
     */
    private fun getAllOwnedEpgChannelIdsQuery(): Where<EpgChannelDbModel_Extended> {
        return SQLite.select(
            EpgChannelDbModel_Extended_Table.epgChannelDbModel_id
        ).selectFrom(EpgChannelDbModel_Extended::class)
            .where(EpgChannelDbModel_Extended_Table.isOwned.isTrue())
    }
}
