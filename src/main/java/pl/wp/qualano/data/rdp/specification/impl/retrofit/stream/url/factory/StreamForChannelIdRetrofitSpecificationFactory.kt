/*
 * Creates a stream specification for a channel, passing the channel id and the proxy flag through
 * unchanged.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.factory

import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.StreamForChannelIdRetrofitSpecification
import pl.wp.qualano.util.BaseFactory

class StreamForChannelIdRetrofitSpecificationFactory
    : BaseFactory(), StreamForChannelIdSpecification.Factory {

    // Each call returns a new instance, and forceProxy is forwarded as it is.
    override fun create(channelId: String, forceProxy: Boolean) =
            StreamForChannelIdRetrofitSpecification(
                    channelId,
                    forceProxy)
}
