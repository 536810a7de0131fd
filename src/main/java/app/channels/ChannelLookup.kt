/*
 * Finds a channel by id in the remote channel list, choosing the guest or full listing from the
 * locally stored user's guest flag. The local user is read first and its flag picks the
 * specification. The remote query's list is then flattened into single channels, filtered on id
 * and reduced to one result.
 */
package app.channels

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.model.User
import io.reactivex.Single

class ChannelLookup(
    private val remoteChannelsRepository: Repository<Channel>,
    private val guestChannelsSpecification: GuestChannelsAscendingPositionSpecification,
    private val channelsSpecification: AllChannelsAscendingPositionSpecification,
    private val localUserRepository: Repository<User>,
    private val localUserDetailsSpecification: UserDetailsSpecification
) {
    /**
     * singleOrError fails with NoSuchElementException when no channel has this id, and with
     * IllegalArgumentException when more than one does.
     */
    fun findChannelById(channelId: String): Single<Channel> {
        return localUserRepository.first(localUserDetailsSpecification)
            .map { chooseSpecification(it) }
            .flatMap { specification -> remoteChannelsRepository.query(specification) }
            .flatMapIterable { it }
            .filter { matchesSlug(channelId, it) }
            .singleOrError()
    }

    private fun chooseSpecification(user: User): Specification {
        return if (user.isGuest) guestChannelsSpecification else channelsSpecification
    }

    /**
     * Compares against the channel's id field, so the value passed in must be an id.
     */
    private fun matchesSlug(slug: String, channel: Channel): Boolean {
        return channel.id == slug
    }
}
