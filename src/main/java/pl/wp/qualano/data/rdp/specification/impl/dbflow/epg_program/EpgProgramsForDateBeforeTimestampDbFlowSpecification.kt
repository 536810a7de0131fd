/*
 * Selects every stored EPG program that ended before a given time as a single DBFlow query, with
 * no ordering or limit, so the rows come back in whatever order the database returns them.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_program

import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.sql.language.Where
import app.core.AbstractSpecificationFactory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model.EpgProgramDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForDateBeforeTimestampSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

class EpgProgramsForDateBeforeTimestampDbFlowSpecification(
        private val timeInMillis: Long
) : AbstractSpecificationFactory(), EpgProgramsForDateBeforeTimestampSpecification, DBFlowSpecification<EpgProgramDbModel> {

    override fun createQuery(): Where<EpgProgramDbModel> {
        // The comparison is strict: with timeInMillis 5000 a program ending at 4999 matches, but
        // one ending at exactly 5000 does not.
        return (select from EpgProgramDbModel::class).where(EpgProgramDbModel_Table.endTimeInMillis.lessThan(timeInMillis))
    }
}
