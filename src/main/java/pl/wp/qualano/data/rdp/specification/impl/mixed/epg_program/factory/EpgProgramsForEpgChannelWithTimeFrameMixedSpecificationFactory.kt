package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_program.factory

import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.epg_program.EpgProgramsForEpgChannelWithTimeFrameMixedSpecification

import app.model.MelsaLixWithTimeFrame

/**
 * Builds a mixed specification from one local and one remote factory. Both must accept the same
 * MelsaLixWithTimeFrame; the mixed result holds that argument alongside the two specifications
 * made from it.
 */
data class EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory(
        private val localSpecificationFactory: EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory,
        private val remoteSpecificationFactory: EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory)
    : EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory {

    /**
     * Calls the local factory before the remote one for every request, so both children always
     * describe the same channels and time frame.
     */
    override fun create(melsaLixWithTimeFrame: MelsaLixWithTimeFrame): EpgProgramsForEpgChannelWithTimeFrameMixedSpecification {
        return EpgProgramsForEpgChannelWithTimeFrameMixedSpecification(
                melsaLixWithTimeFrame,
                localSpecificationFactory.create(melsaLixWithTimeFrame),
                remoteSpecificationFactory.create(melsaLixWithTimeFrame)
        )
    }
}
