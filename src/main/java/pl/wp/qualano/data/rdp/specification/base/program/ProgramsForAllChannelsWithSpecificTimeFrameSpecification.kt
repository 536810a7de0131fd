/*
 * Declares a Specification subtype that its nested Factory builds from two java.util.Date values,
 * startDate and endDate.
 */
package pl.wp.qualano.data.rdp.specification.base.program

import java.util.Date
import pl.wp.qualano.data.rdp.specification.base.Specification

interface ProgramsForAllChannelsWithSpecificTimeFrameSpecification : Specification {
    interface Factory {
        fun create(startDate: Date, endDate: Date): ProgramsForAllChannelsWithSpecificTimeFrameSpecification
    }
}
