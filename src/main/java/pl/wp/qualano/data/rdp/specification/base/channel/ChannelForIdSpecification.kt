/*
 * Declares a data request for a single channel that Factory builds from a channel id string.
 */
package pl.wp.qualano.data.rdp.specification.base.channel

import pl.wp.qualano.data.rdp.specification.base.Specification

interface ChannelForIdSpecification : Specification {
    interface Factory {
        fun create(channelId: String): ChannelForIdSpecification
    }
}
