package pl.wp.qualano.data.rdp.specification.base.channel

import pl.wp.qualano.data.rdp.specification.base.Specification

/**
 * Returns a list of channels by ascending position to which guest user have access.
 */
interface GuestChannelsAscendingPositionSpecification : Specification
