/*
 * Supplies the all-channels time-window specification through the Factory interface, so callers
 * ask for it by dates without naming the DBFlow class.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.program.factory

import java.util.Date

import app.core.AbstractSpecificationFactory

import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForAllChannelsWithSpecificTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.program.ProgramsForAllChannelsWithSpecificTimeFrameDBFlowSpecification

class ProgramsForAllChannelsWithSpecificTimeFrameDBFlowSpecificationFactory :
    AbstractSpecificationFactory(),
    ProgramsForAllChannelsWithSpecificTimeFrameSpecification.Factory {

    /**
     * Builds a new specification on each call and passes both dates unchanged and unchecked; the
     * inferred return type is the concrete DBFlow class.
     */
    override fun create(startDate: Date, endDate: Date) =
            ProgramsForAllChannelsWithSpecificTimeFrameDBFlowSpecification(startDate, endDate)

}
