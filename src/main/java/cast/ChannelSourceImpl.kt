/*
 * Channel source that only delegates: closing the stream goes to the injected stream closer, and
 * channel lookup goes to the channel repository.
 */
package cast

import app.streamtoken.StreamCloser
import app.ui2.BaseInteractor

import io.reactivex.Observable

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification

class ChannelSourceImpl constructor(
        private val channelsRepository: Repository<Channel>,
        private val channelForIdSpecificationFactory: ChannelForIdSpecification.Factory,
        private val closeActiveStreamUseCase: StreamCloser)
    : BaseInteractor(), ChannelSource {

    override fun closeActiveStream() = closeActiveStreamUseCase.closeActiveStream()

    /**
     * The factory turns the id into a specification, and the repository's first() result is
     * returned as it is.
     */
    override fun findChannel(channelId: String): Observable<Channel> =
            channelsRepository.first(channelForIdSpecificationFactory.create(channelId))
}
