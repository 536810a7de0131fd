/*
 * Finds the one EPG program on a station that started most recently at or before a given moment.
 * The constructor fixes the station id and timestamp, and createQuery turns them into a DBFlow
 * select. The nested Factory narrows the base factory's return type to this DBFlow class.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_program

import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.sql.language.Where
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramForStationIdWithinTimestampSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

class EpgProgramForStationIdWithinTimestampDbFlowSpecification(
        private val stationId: Int,
        private val timestamp: Long
) : EpgProgramForStationIdWithinTimestampSpecification, DBFlowSpecification<EpgProgramDbModel> {
    /**
     * For station 5 with programs starting at 1000, 2000 and 3000 and a timestamp of 2500, the
     * first two match, the descending sort (false means not ascending) puts 2000 first, and limit
     * 1 returns it. The end time is not checked, and if nothing starts by the timestamp the result
     * is empty.
     */
    override fun createQuery(): Where<EpgProgramDbModel> {
        return (select from EpgProgramDbModel::class)
                .where(EpgProgramDbModel_Table.stationId.eq(stationId))
                .and(EpgProgramDbModel_Table.startTimeInMillis.lessThanOrEq(timestamp))
                .orderBy(EpgProgramDbModel_Table.startTimeInMillis, false)
                .limit(1)
    }

    interface Factory : EpgProgramForStationIdWithinTimestampSpecification.Factory {
        override fun create(stationId: Int, timestamp: Long): EpgProgramForStationIdWithinTimestampDbFlowSpecification
    }
}
