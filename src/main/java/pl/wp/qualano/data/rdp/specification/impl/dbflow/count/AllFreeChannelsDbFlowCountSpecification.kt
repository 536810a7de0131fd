/*
 * Counts channels whose access status equals the text FREE and emits that number through an
 * Observable. The getter builds a fresh query on every read of results, so nothing is cached.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.count

import app.core.AbstractSpecificationFactory
import app.core.countItems
import app.core.selectFrom
import com.raizlabs.android.dbflow.sql.language.SQLite
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.channel.AllFreeChannelsCountSpecification
import pl.wp.qualano.data.rdp.specification.base.count.CountSpecification
import io.reactivex.Observable

class AllFreeChannelsDbFlowCountSpecification :
    AbstractSpecificationFactory(), AllFreeChannelsCountSpecification, CountSpecification {

    override val results: Observable<Int>
        get() {
            // COUNT over id skips rows whose id is NULL. Rows whose accessStatus is NULL fail the
            // equality test, so they are not counted either.
            val select = SQLite.selectCountOf(
                ChannelDbModel_Table.id
            )
            val where = select.selectFrom(ChannelDbModel::class)
                .where(ChannelDbModel_Table.accessStatus.eq("FREE"))
            return where.countItems()
        }
}
