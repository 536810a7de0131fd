/*
 * Declares a data request for a single channel that Factory builds from a slug string.
 */
package pl.wp.qualano.data.rdp.specification.base.channel

import pl.wp.qualano.data.rdp.specification.base.Specification

interface ChannelForSlugSpecification : Specification {
    interface Factory {
        fun create(slug: String): ChannelForSlugSpecification
    }
}
