package pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_program.factory

import app.core.AbstractSpecificationFactory
import app.model.MelsaLixWithTimeFrame
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_program.NewEpgProgramsForMelsaLixWithTimeFrameRetrofitSpecification

/**
 * Factory that turns an MelsaLixWithTimeFrame into the Retrofit specification that fetches
 * programs for those channels in that frame.
 */
class NewEpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory : AbstractSpecificationFactory(),
        EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory {

    override fun create(melsaLixWithTimeFrame: MelsaLixWithTimeFrame) =
            NewEpgProgramsForMelsaLixWithTimeFrameRetrofitSpecification(melsaLixWithTimeFrame)
}
