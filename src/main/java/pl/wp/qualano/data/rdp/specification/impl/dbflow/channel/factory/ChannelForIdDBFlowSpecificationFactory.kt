package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.factory

import app.core.AbstractSpecificationFactory
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.ChannelForIdDBFlowSpecification

/**
 * Creates specifications for specifying a channel entity identified by its ID.
 */
class ChannelForIdDBFlowSpecificationFactory :
    AbstractSpecificationFactory(),
    ChannelForIdSpecification.Factory {

    /**
     * Each call builds a new data class instance. Two specifications with the same channelId
     * compare equal.
     */
    override fun create(channelId: String) = ChannelForIdDBFlowSpecification(channelId)
}
