/*
 * Counts EPG channels whose id is among the ids marked owned in the extended table, and emits the
 * number through an Observable. A fresh query is built on every read of results, and a single IN
 * subquery is its only filter.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.count

import app.core.AbstractSpecificationFactory
import app.core.countItems
import app.core.isTrue
import app.core.selectFrom
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Extended
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Extended_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.count.CountSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_channel.AllOwnedMelsaLixCountSpecification
import io.reactivex.Observable

class AllOwnedMelsaLixDbFlowCountSpecification :
    AbstractSpecificationFactory(), AllOwnedMelsaLixCountSpecification, CountSpecification {

    override val results: Observable<Int>
        get() {
            val select = SQLite.selectCountOf(
                EpgChannelDbModel_Table.id
            )
            // IN only tests membership for each channel row, so an extended row listed twice for
            // the same channel does not double the count.
            val where = select.selectFrom(EpgChannelDbModel::class)
                .where(EpgChannelDbModel_Table.id.`in`(getAllOwnedEpgChannelIdsQuery()))
            return where.countItems()
        }

    /**
     * Picks channel ids from extended rows where isOwned is set. A channel with no extended row is
     * never counted.
     */
    private fun getAllOwnedEpgChannelIdsQuery(): Where<EpgChannelDbModel_Extended> {
        return SQLite.select(
            EpgChannelDbModel_Extended_Table.epgChannelDbModel_id
        ).selectFrom(EpgChannelDbModel_Extended::class)
            .where(EpgChannelDbModel_Extended_Table.isOwned.isTrue())
    }
}
