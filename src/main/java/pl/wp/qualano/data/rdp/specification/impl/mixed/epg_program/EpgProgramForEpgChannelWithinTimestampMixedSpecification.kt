/*
 * Builds a mixed Program specification for one station at one timestamp by asking two factories
 * for local and remote specifications and passing them to BaseMixedSpecification; the nested
 * Factory narrows what create returns.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_program

import app.model.Program
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramForStationIdWithinTimestampSpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.BaseMixedSpecification

/**
 * Each factory is called exactly once, during construction, with the same stationId and timestamp.
 */
data class EpgProgramForEpgChannelWithinTimestampMixedSpecification(

    private val stationId: Int,

    private val timestamp: Long,

    val localSpecificationFactory: EpgProgramForStationIdWithinTimestampSpecification.Factory,

    val remoteSpecificationFactory: EpgProgramForStationIdWithinTimestampSpecification.Factory

) : BaseMixedSpecification<Program>(
    localSpecificationFactory.create(stationId, timestamp),
    remoteSpecificationFactory.create(stationId, timestamp)
), EpgProgramForStationIdWithinTimestampSpecification {

    interface Factory : EpgProgramForStationIdWithinTimestampSpecification.Factory {

        /**
         * Callers using this Factory get the mixed class directly, while it still satisfies the
         * base Factory contract.
         */
        override fun create(stationId: Int, timestamp: Long):
                EpgProgramForEpgChannelWithinTimestampMixedSpecification
    }
}
