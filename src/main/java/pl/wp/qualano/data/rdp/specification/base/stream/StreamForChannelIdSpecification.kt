/*
 * Stream specification built from a Channel, where the fps argument is optional and defaults to
 * null.
 */
package pl.wp.qualano.data.rdp.specification.base.stream

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.specification.base.Specification

interface StreamForChannelIdSpecification : Specification {

    interface Factory {
        fun create(channel: Channel, fps: Int? = null): StreamForChannelIdSpecification
    }
}
