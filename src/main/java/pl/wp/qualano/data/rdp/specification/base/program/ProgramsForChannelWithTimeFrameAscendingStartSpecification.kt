/*
 * Declares a Specification subtype that its nested Factory builds from one ChannelWithTimeFrame
 * value from app.model.
 */
package pl.wp.qualano.data.rdp.specification.base.program

import app.model.ChannelWithTimeFrame
import pl.wp.qualano.data.rdp.specification.base.Specification

interface ProgramsForChannelWithTimeFrameAscendingStartSpecification : Specification {
    interface Factory {
        fun create(channelWithTimeFrame: ChannelWithTimeFrame): ProgramsForChannelWithTimeFrameAscendingStartSpecification
    }
}
