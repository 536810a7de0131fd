/*
 * Supplies channel and EPG data as Rx streams from injected repositories, choosing which channel
 * query to run by whether the locally stored user is a guest. The channels stream reads one user
 * record, maps it to a specification, then flatMaps into the channel query. Each property getter
 * builds a new Observable on every access, and the selected filter stream is exposed as injected.
 */
package pl.wp.qualano.viper.channel_list

import app.ui2.BaseInteractor
import app.model.SimpleEpg
import app.model.User
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.ChannelsFilter
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.epg.SimpleEpgForAllChannelsSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import io.reactivex.Observable

/**
 * The class holds no mutable state, so repeated reads compose fresh pipelines over the same
 * repositories and specifications.
 */
class ChannelListInteractor(
        private val simpleEpgSpecification: SimpleEpgForAllChannelsSpecification,
        private val simpleEpgRepository: Repository<SimpleEpg>,
        private val channelsRepository: Repository<Channel>,
        private val channelsSpecification: AllChannelsAscendingPositionSpecification,
        private val guestChannelsSpecification: GuestChannelsAscendingPositionSpecification,
        private val localUserRepository: Repository<User>,
        private val userDetailsSpecification: UserDetailsSpecification,
        override val selectedChannelsFilter: Observable<ChannelsFilter>
) : BaseInteractor(), ChannelListInteractorContract {

    // Guests get their own channel list; everyone else gets all channels
    override val channels: Observable<List<Channel>>
        get() = localUserRepository
                .first(userDetailsSpecification)
                .map { if (it.isGuest) guestChannelsSpecification else channelsSpecification }
                .flatMap { channelsRepository.query(it) }

    /**
     * Uses neither the user nor the selected filter, so every caller gets the same EPG query.
     */
    override val epgs: Observable<List<SimpleEpg>>
        get() = simpleEpgRepository.query(simpleEpgSpecification)
}
