/*
 * Supplies a query for EPG channels that have a pilotId, giving one row per distinct pilotId and
 * setting no ordering. results comes unchanged from DBFlowSpecification.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel

import app.core.AbstractSpecificationFactory
import app.core.selectFrom
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import io.reactivex.Observable
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.epg_channel.PlayableMelsaLixSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

class PlayableMelsaLixDbFlowSpecification :
    AbstractSpecificationFactory(), PlayableMelsaLixSpecification,
    DBFlowSpecification<EpgChannelDbModel> {

    override val results: Observable<List<EpgChannelDbModel>>
        get() = super.results

    override fun createQuery(): Where<EpgChannelDbModel> {
        // Grouping while selecting all columns makes SQLite return one arbitrary row from each
        // group. For example, channels 1 and 2 both with pilotId 9 yield a single row, and which
        // one is not defined. Rows with a NULL pilotId are dropped before grouping.
        val select = SQLite.select()
        return select.selectFrom(EpgChannelDbModel::class)
            .where(EpgChannelDbModel_Table.pilotId.isNotNull())
            .groupBy(EpgChannelDbModel_Table.pilotId)
    }
}
