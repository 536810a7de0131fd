/*
 * Adds no members to Specification; its nested Factory builds instances from a Channel and a guest
 * flag.
 */
package pl.wp.qualano.data.rdp.specification.base.stream

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.specification.base.Specification

interface StreamForChannelSpecification : Specification {
	interface Factory {
		fun create(channel: Channel, guest: Boolean): StreamForChannelSpecification
	}
}
