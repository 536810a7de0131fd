/*
 * Creates a DBFlow specification for programs ending before a given time, passing timeInMillis
 * unchanged to a new instance on each call.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_program.factory

import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForDateBeforeTimestampSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_program.EpgProgramsForDateBeforeTimestampDbFlowSpecification

class EpgProgramsForDateBeforeTimestampDbFlowSpecificationFactory : EpgProgramsForDateBeforeTimestampSpecification.Factory {
    override fun create(timeInMillis: Long): EpgProgramsForDateBeforeTimestampDbFlowSpecification {
        return EpgProgramsForDateBeforeTimestampDbFlowSpecification(timeInMillis)
    }
}
