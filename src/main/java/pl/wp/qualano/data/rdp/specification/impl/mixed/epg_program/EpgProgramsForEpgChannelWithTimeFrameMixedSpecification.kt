package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_program

import app.model.MelsaLixWithTimeFrame
import app.model.Program
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.BaseMixedSpecification

/**
 * melsaLixWithTimeFrame is a constructor property, so it takes part in equality and hashing,
 * yet it is not passed to the base class.
 */
data class EpgProgramsForEpgChannelWithTimeFrameMixedSpecification(

    val melsaLixWithTimeFrame: MelsaLixWithTimeFrame,

    override val localSpecification: EpgProgramsForEpgChannelWithTimeFrameSpecification,

    override val remoteSpecification: EpgProgramsForEpgChannelWithTimeFrameSpecification

) : BaseMixedSpecification<Program>(localSpecification, remoteSpecification),
    EpgProgramsForEpgChannelWithTimeFrameSpecification
