/*
 * Builds the channel-list streams from the repositories and specifications passed to the
 * constructor. The filter stream is passed through as given, and EPG entries come from a single
 * repository query. The channel list depends on the local user: the user details are looked up, a
 * guest or full channel specification is picked, and the channel repository is queried with it.
 * Each getter builds its stream again on every read.
 */
package app.channels3

import app.model.LocalUser
import app.model.SimpleEpg
import app.ui2.BaseInteractor
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.ChannelsFilter
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.epg.SimpleEpgForAllChannelsSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import reactive.Observable

class ChannelListSourceImpl(
    private val simpleEpgSpecification: SimpleEpgForAllChannelsSpecification,
    private val simpleEpgRepository: Repository<SimpleEpg>,
    private val channelsRepository: Repository<Channel>,
    private val channelsSpecification: AllChannelsAscendingPositionSpecification,
    private val guestChannelsSpecification: GuestChannelsAscendingPositionSpecification,
    private val localUserRepository: Repository<LocalUser>,
    private val userDetailsSpecification: UserDetailsSpecification,
    private val selectedChannelsFilter: Observable<ChannelsFilter>
) : BaseInteractor(), ChannelListSource {

    /**
     * This returns the constructor's stream itself, so every reader subscribes to the same filter
     * source.
     */
    override val channelsFilter: Observable<ChannelsFilter>
        get() = selectedChannelsFilter

    override val simpleEpgs: Observable<List<SimpleEpg>>
        get() = simpleEpgRepository.query(simpleEpgSpecification)

    override val channels: Observable<List<Channel>>
        get() = run {
            // Guest users get the guest channel specification, and every other user gets the full
            // one.
            val specificationSelector: (LocalUser) -> Specification =
                { if (it.isGuest) guestChannelsSpecification else channelsSpecification }

            // flatMap moves from the user lookup to the channel query chosen for that user.
            // Channels are emitted only after the user lookup emits.
            localUserRepository
                .first(userDetailsSpecification)
                .map(specificationSelector)
                .flatMap { channelsRepository.query(it) }
        }
}
