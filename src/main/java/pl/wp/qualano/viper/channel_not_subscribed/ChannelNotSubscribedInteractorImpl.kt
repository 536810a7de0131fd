/*
 * Reads the user stored on the device, for the not-subscribed dialog's package purchase.
 */
package pl.wp.qualano.viper.channel_not_subscribed

import app.model.User
import app.ui2.BaseInteractor
import channelnotsubscribed.ChannelNotSubscribedInteractor
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification

/**
 * The signed-in (or guest) user as stored on the device.
 */
class ChannelNotSubscribedInteractorImpl(
    private val localUserRepository: Repository<User>,
    private val localUserDetailsSpecification: UserDetailsSpecification
) : BaseInteractor(), ChannelNotSubscribedInteractor {

    /**
     * firstOrError takes the repository's first emission; an empty stream ends in
     * NoSuchElementException instead of completing.
     */
    override fun buyPackageSingle(): Single<User> = localUserRepository.first(localUserDetailsSpecification).firstOrError()
}
