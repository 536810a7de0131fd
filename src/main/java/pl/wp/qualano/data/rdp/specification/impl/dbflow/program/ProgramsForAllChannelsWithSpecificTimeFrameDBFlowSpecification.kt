/*
 * Builds a DBFlow query for programs on any channel whose airing overlaps a given time window,
 * sorted on startTime through the orderByDesc helper.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.program

import com.raizlabs.android.dbflow.kotlinextensions.from

import java.util.Date

import app.core.orderByDesc

import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where

import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model.ProgramDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model.ProgramDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForAllChannelsWithSpecificTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * As a data class, two instances with equal dates are equal, and nothing here checks that
 * startDate is at or before endDate.
 */
data class ProgramsForAllChannelsWithSpecificTimeFrameDBFlowSpecification(
        val startDate: Date, val endDate: Date
) : ProgramsForAllChannelsWithSpecificTimeFrameSpecification, DBFlowSpecification<ProgramDbModel> {
    /**
     * Both bounds are inclusive overlap tests. For a 10:00–12:00 window, a 9:00–10:00 program
     * matches because its end equals startDate, and a 12:00–13:00 program matches too, but an
     * 8:00–9:59 program does not.
     */
    override fun createQuery(): Where<ProgramDbModel> = (SQLite.select() from ProgramDbModel::class)
            .where(ProgramDbModel_Table.startTime.lessThanOrEq(endDate))
            .and(ProgramDbModel_Table.endTime.greaterThanOrEq(startDate))
            .orderByDesc(ProgramDbModel_Table.startTime)
}
