/*
 * Loads one program guide channel from a repository by turning the requested id into a query
 * specification.
 */
package epgchannel

import app.ui2.BaseInteractor
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.epg_channel.EpgChannelForIdSpecification

class EpgChannelInteractorImpl(
    private val melsaLixRepository: Repository<EpgChannel>,
    private val epgChannelForIdSpecificationFactory: EpgChannelForIdSpecification.Factory
) : BaseInteractor(), EpgChannelInteractor {

    /**
     * Builds a new specification on each call and returns the repository's first() stream as it
     * is.
     */
    override fun getEpgChannel(channelId: Int) =
        melsaLixRepository.first(epgChannelForIdSpecificationFactory.create(channelId))
}
