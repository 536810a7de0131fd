/*
 * Selects the EPG programs of a set of stations that overlap a time frame, sorted by start time.
 * The constructor reads the frame bounds in millis and the channel ids once. createQuery then
 * builds the DBFlow select from those stored values, using an IN test on station id and two bounds
 * checks that together mean overlap.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_program

import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.sql.language.Where
import app.core.AbstractSpecificationFactory
import app.core.orderByAsc
import app.model.MelsaLixWithTimeFrame
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

class EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecification(
        melsaLixWithTimeFrame: MelsaLixWithTimeFrame
) : AbstractSpecificationFactory(), EpgProgramsForEpgChannelWithTimeFrameSpecification, DBFlowSpecification<EpgProgramDbModel> {

    /**
     * These values are read when the object is built, so every createQuery call uses the same
     * bounds and ids.
     */
    private val fromInMillis = melsaLixWithTimeFrame.startDate.millis
    private val toInMillis = melsaLixWithTimeFrame.endDate.millis
    /**
     * Each channel's id is used as the stationId to match.
     */
    private val stationIds = melsaLixWithTimeFrame.channels.map { it.id }

    /**
     * The start column is tested against the frame's end and the end column against the frame's
     * start, then earliest start times come first, as in the server's answer.
     */
    override fun createQuery(): Where<EpgProgramDbModel> {
        // With a frame of 1000 to 2000, a program running 900 to 1000 is left out because its end
        // is not after 1000. A program running 2000 to 2100 is kept because its start equals the
        // frame's end.
        return (select from EpgProgramDbModel::class)
                .where(EpgProgramDbModel_Table.stationId.`in`(stationIds))
                .and(EpgProgramDbModel_Table.startTimeInMillis.lessThanOrEq(toInMillis))
                .and(EpgProgramDbModel_Table.endTimeInMillis.greaterThan(fromInMillis))
                .orderByAsc(EpgProgramDbModel_Table.startTimeInMillis)
    }
}
