/*
 * Loads a guest TV stream by building a specification from the channel, taking the repository's
 * first result, attaching the channel and exposing it as a Single.
 */
package qualano.guest

import app.model.PlayableStream
import app.ui2.BaseInteractor
import io.reactivex.Single
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification

class GuestStreamInteractorImpl(
    private val streamRepository: Repository<PlayableStream.TvStream>,
    private val guestStreamSpecificationFactory: StreamForChannelIdSpecification.Factory
) : BaseInteractor(), GuestStreamInteractor {

    override fun getStreamForChannel(channel: Channel): Single<PlayableStream.TvStream> {
        val spec = guestStreamSpecificationFactory.create(channel)
        return streamRepository
            .first(spec)
            .map { it.withChannel(channel) }
            .singleOrError()
    }

    private fun PlayableStream.TvStream.withChannel(channel: Channel): PlayableStream.TvStream =
        copy(channel = channel)

}
