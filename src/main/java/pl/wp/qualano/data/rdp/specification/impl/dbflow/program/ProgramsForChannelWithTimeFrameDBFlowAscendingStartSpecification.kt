package pl.wp.qualano.data.rdp.specification.impl.dbflow.program

import dbflow.ext.a_2

import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where

import app.core.orderByDesc

import app.model.ChannelWithTimeFrame

import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model.ProgramDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model.ProgramDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * Equality follows channelWithTimeFrame, so specifications built from equal values compare equal.
 */
data class ProgramsForChannelWithTimeFrameDBFlowAscendingStartSpecification(
        val channelWithTimeFrame: ChannelWithTimeFrame
) : ProgramsForChannelWithTimeFrameAscendingStartSpecification, DBFlowSpecification<ProgramDbModel> {
    /**
     * Three conditions are chained: the channel id, then endDate against startTime, then startDate
     * against endTime. Rows come back ordered through orderByDesc on startTime.
     */
    override fun createQuery(): Where<ProgramDbModel> = a_2.b(SQLite.c(), ProgramDbModel::class)
            .u(ProgramDbModel_Table.channelId.c(channelWithTimeFrame.channel.id))
            .s(ProgramDbModel_Table.startTime.p(channelWithTimeFrame.endDate))
            .s(ProgramDbModel_Table.endTime.g(channelWithTimeFrame.startDate))
            .orderByDesc(ProgramDbModel_Table.startTime)
}
