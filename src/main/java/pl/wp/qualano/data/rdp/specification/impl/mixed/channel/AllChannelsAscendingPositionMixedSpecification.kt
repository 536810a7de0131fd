/*
 * Pairs a local and a remote all-channels-by-ascending-position specification for Channel data and
 * hands both to BaseMixedSpecification, so callers see one
 * AllChannelsAscendingPositionSpecification.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.channel

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.BaseMixedSpecification

/**
 * As a data class, two instances are equal only when both wrapped specifications are equal.
 */
data class AllChannelsAscendingPositionMixedSpecification(

    override val localSpecification: AllChannelsAscendingPositionSpecification,

    override val remoteSpecification: AllChannelsAscendingPositionSpecification

) : BaseMixedSpecification<Channel>(localSpecification, remoteSpecification),
    AllChannelsAscendingPositionSpecification
