/*
 * Builds the EPG-programs specification for one channel and time frame. The factory holds no state
 * of its own and hands the whole MelsaLixWithTimeFrame to a new
 * EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecification on each create call.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_program.factory

import app.model.MelsaLixWithTimeFrame
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_program.EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecification
import app.core.AbstractSpecificationFactory

class EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory :
        AbstractSpecificationFactory(),
        EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory {

    /**
     * Each call returns a fresh instance, so two callers never share one specification object.
     */
    override fun create(melsaLixWithTimeFrame: MelsaLixWithTimeFrame) = EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecification(
            melsaLixWithTimeFrame
    )
}
