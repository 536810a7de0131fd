/*
 * Declares a Specification subtype that its nested Factory builds from an Int channel id.
 */
package pl.wp.qualano.data.rdp.specification.base.epg_channel

import pl.wp.qualano.data.rdp.specification.base.Specification

interface EpgChannelForIdSpecification : Specification {
    interface Factory {
        fun create(channelId: Int):
            EpgChannelForIdSpecification
    }
}
