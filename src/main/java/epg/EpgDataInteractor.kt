/*
 * Serves EPG lookups by turning each call's argument into a specification from the matching
 * factory and passing it to a repository. Program lists come from query on the program repository,
 * and a single channel comes from first on the channel repository. It keeps no state, so every
 * call builds a fresh specification.
 */
package epg

import app.model.MelsaLixWithTimeFrame
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.epg_channel.EpgChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import io.reactivex.Observable
import app.ui2.BaseInteractor

class EpgDataInteractor(
        val melsaLixRepository: Repository<EpgChannel>,
        val epgChannelForIdSpecificationFactory: EpgChannelForIdSpecification.Factory,
        val epgProgramsRepository: Repository<EpgProgram>,
        val epgProgramsForMelsaLixSpecificationFactory: EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory
):BaseInteractor(), EpgInteractor {

    override fun getProgramsForChannels(melsaLixWithTimeFrame: MelsaLixWithTimeFrame): Observable<List<EpgProgram>> {
        return epgProgramsRepository.query(epgProgramsForMelsaLixSpecificationFactory.create(melsaLixWithTimeFrame))
    }

    override fun getChannel(channelId: Int): Observable<EpgChannel> {
        return melsaLixRepository.first(epgChannelForIdSpecificationFactory.create(channelId))
    }
}
