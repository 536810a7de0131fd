package pl.wp.qualano.data.rdp.specification.base.new_epg_program

import app.model.MelsaLixWithTimeFrame
import pl.wp.qualano.data.rdp.specification.base.Specification

/**
 * Query for programs matching the channels and time frame carried by one MelsaLixWithTimeFrame
 * value.
 */
interface NewEpgProgramsForEpgChannelWithTimeFrameSpecification : Specification {
    interface Factory {
        fun create(melsaLixWithTimeFrame: MelsaLixWithTimeFrame): NewEpgProgramsForEpgChannelWithTimeFrameSpecification
    }

}
