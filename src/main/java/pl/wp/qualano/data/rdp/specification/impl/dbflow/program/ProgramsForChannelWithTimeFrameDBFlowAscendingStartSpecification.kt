/*
 * Builds a DBFlow query for one channel's programs that overlap the time window carried by a
 * ChannelWithTimeFrame, sorted ascending on startTime through orderByAsc.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.program

import com.raizlabs.android.dbflow.kotlinextensions.from

import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where

import app.core.orderByAsc

import app.model.ChannelWithTimeFrame

import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model.ProgramDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model.ProgramDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * The channel and the window travel together in one value, and data class equality compares that
 * value.
 */
data class ProgramsForChannelWithTimeFrameDBFlowAscendingStartSpecification(
        val channelWithTimeFrame: ChannelWithTimeFrame
) : ProgramsForChannelWithTimeFrameAscendingStartSpecification, DBFlowSpecification<ProgramDbModel> {
    /**
     * The query keeps rows whose channelId equals channel.id, then keeps programs starting at or
     * before endDate and ending at or after startDate. So a program running 23:00–01:00 matches a
     * 00:00–06:00 window even though it began before the window opened.
     */
    override fun createQuery(): Where<ProgramDbModel> = (SQLite.select() from ProgramDbModel::class)
            .where(ProgramDbModel_Table.channelId.eq(channelWithTimeFrame.channel.id))
            .and(ProgramDbModel_Table.startTime.lessThanOrEq(channelWithTimeFrame.endDate))
            .and(ProgramDbModel_Table.endTime.greaterThanOrEq(channelWithTimeFrame.startDate))
            .orderByAsc(ProgramDbModel_Table.startTime)
}
