/*
 * Builds a StreamForChannelRetrofitSpecification from a channel and a guest flag. Because the
 * result is a data class, results built from equal arguments compare equal.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.factory

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url.StreamForChannelRetrofitSpecification
import app.core.AbstractSpecificationFactory

class StreamForChannelRetrofitSpecificationFactory :
        AbstractSpecificationFactory(),
        StreamForChannelSpecification.Factory {

    /**
     * Both arguments pass straight through, and no check of channel or guest happens here.
     */
    override fun create(channel: Channel, guest: Boolean) = StreamForChannelRetrofitSpecification(channel, guest)
}
