/*
 * Supplies the single-channel specification sorted ascending on start time through the Factory
 * interface, so callers pass a ChannelWithTimeFrame without depending on the DBFlow
 * implementation.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.program.factory

import app.core.AbstractSpecificationFactory

import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.program.ProgramsForChannelWithTimeFrameDBFlowAscendingStartSpecification

import app.model.ChannelWithTimeFrame

class ProgramsForChannelWithTimeFrameDBFlowAscendingStartSpecificationFactory :
    AbstractSpecificationFactory(),
    ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory {

    /**
     * Wraps the argument as-is in a new specification on each call, and no validation of its
     * channel or dates happens here.
     */
    override fun create(channelWithTimeFrame: ChannelWithTimeFrame) =
            ProgramsForChannelWithTimeFrameDBFlowAscendingStartSpecification(channelWithTimeFrame)

}
