/*
 * Declares a Specification subtype that its nested Factory builds from an Int station id and a
 * Long timestamp.
 */
package pl.wp.qualano.data.rdp.specification.base.epg_program

import pl.wp.qualano.data.rdp.specification.base.Specification

interface EpgProgramForStationIdWithinTimestampSpecification : Specification {
    interface Factory {
        fun create(stationId: Int, timestamp: Long):
            EpgProgramForStationIdWithinTimestampSpecification
    }
}
