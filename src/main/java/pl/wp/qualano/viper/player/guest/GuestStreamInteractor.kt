/*
 * Loads the guest stream for a channel by querying the repository with a channel-id specification.
 * It takes the first result, copies it with that channel attached and exposes it as a Single.
 */
package pl.wp.qualano.viper.player.guest

import app.ui2.BaseInteractor
import io.reactivex.Single
import model.StreamContract.Stream
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification

class GuestStreamInteractor(private val streamRepository: Repository<Stream>,
                            private val guestStreamSpecificationFactory: StreamForChannelIdSpecification.Factory) : BaseInteractor(), GuestStreamSource {

    /**
     * singleOrError turns an empty repository result into an error, and also fails if more than
     * one item reaches it.
     */
    override fun getGuestStreamUrlForChannel(channel: Channel): Single<Stream> = streamRepository
            .first(guestStreamSpecificationFactory.create(channel.id))
            .map(GuestStreamUrlForChannel(channel))
            .singleOrError()
}
