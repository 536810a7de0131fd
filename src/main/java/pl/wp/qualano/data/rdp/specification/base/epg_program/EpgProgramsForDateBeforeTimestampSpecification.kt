/*
 * Declares a Specification subtype that its nested Factory builds from a single Long argument
 * named timeInMillis.
 */
package pl.wp.qualano.data.rdp.specification.base.epg_program

import pl.wp.qualano.data.rdp.specification.base.Specification

interface EpgProgramsForDateBeforeTimestampSpecification : Specification {
    interface Factory {
        fun create(timeInMillis: Long):
            EpgProgramsForDateBeforeTimestampSpecification
    }
}
