package pl.wp.qualano.data.rdp.specification.base.channel

import pl.wp.qualano.data.rdp.specification.base.Specification

/**
 * Returns the count of free channels.
 */
interface AllFreeChannelsCountSpecification : Specification
