/*
 * Builds a Channel specification for guest channels in position order whose local side is the
 * all-channels query and whose remote side is the guest-only query, with both passed to
 * BaseMixedSpecification.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.channel

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.BaseMixedSpecification

/**
 * The overridden properties keep their distinct narrower types, so each side can be read without a
 * cast.
 */
data class GuestChannelsAscendingPositionMixedSpecification(

    override val localSpecification: AllChannelsAscendingPositionSpecification,

    override val remoteSpecification: GuestChannelsAscendingPositionSpecification

) : BaseMixedSpecification<Channel>(localSpecification, remoteSpecification),
    GuestChannelsAscendingPositionSpecification
