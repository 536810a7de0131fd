/*
 * Builds the mixed ascending-start program specification by running one ChannelWithTimeFrame
 * through both a local and a remote factory, and implements the factory interface itself so it can
 * stand in for either one.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.program.factory

import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.program.ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification

import app.model.ChannelWithTimeFrame

/**
 * Being a data class, two instances holding equal local and remote factories are equal.
 */
data class ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory(val localFactory: ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory,
                                                                                  val remoteFactory: ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory)
    : ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory {

    /**
     * The declared mixed return type lets callers holding this class read channelWithTimeFrame
     * without a cast.
     */
    override fun create(channelWithTimeFrame: ChannelWithTimeFrame): ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification {
        // The local specification is created before the remote one; the same argument goes to both
        // and is also kept in the result.
        return ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification(
                channelWithTimeFrame,
                localFactory.create(channelWithTimeFrame),
                remoteFactory.create(channelWithTimeFrame)
        )
    }
}
