/*
 * Builds the Retrofit-backed programme specification ordered by ascending start for one channel
 * and time frame, passing the argument through unchanged.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.program.factory

import app.core.AbstractSpecificationFactory
import app.model.ChannelWithTimeFrame
import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.program.ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecification

internal class ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecificationFactory : AbstractSpecificationFactory(), ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory {
    /**
     * Returns the concrete Retrofit class instead of the base specification, so it can be used
     * where that class is expected without a cast.
     */
    override fun create(channelWithTimeFrame: ChannelWithTimeFrame): ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecification {
        return ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecification(channelWithTimeFrame)
    }
}
