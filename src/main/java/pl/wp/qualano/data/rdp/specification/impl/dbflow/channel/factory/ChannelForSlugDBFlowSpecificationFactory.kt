package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.factory

import app.core.AbstractSpecificationFactory
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForSlugSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.ChannelForSlugDBFlowSpecification

/**
 * Creates specifications for specifying a channel entity identified by its slug.
 */
class ChannelForSlugDBFlowSpecificationFactory :
    AbstractSpecificationFactory(),
    ChannelForSlugSpecification.Factory {

    /**
     * Each call builds a new data class instance. Two specifications with the same slug compare
     * equal.
     */
    override fun create(slug: String) = ChannelForSlugDBFlowSpecification(slug)
}
