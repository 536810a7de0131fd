/*
 * Turns a MelsaLixWithTimeFrame into a new DBFlow specification for programs on its channels
 * within its frame. The specification reads the frame and the channel ids in its own constructor,
 * so this factory only forwards the argument.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_program.factory

import app.core.AbstractSpecificationFactory
import app.model.MelsaLixWithTimeFrame
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_program.EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecification

class EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecificationFactory : AbstractSpecificationFactory(), EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory {
    override fun create(melsaLixWithTimeFrame: MelsaLixWithTimeFrame): EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecification {
        return EpgProgramsForEpgChannelWithTimeFrameDbFlowSpecification(melsaLixWithTimeFrame)
    }
}
