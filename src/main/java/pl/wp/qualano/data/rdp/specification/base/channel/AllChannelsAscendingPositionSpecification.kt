/*
 * Marks a data request for all channels, ordered by ascending position.
 */
package pl.wp.qualano.data.rdp.specification.base.channel

import pl.wp.qualano.data.rdp.specification.base.Specification

interface AllChannelsAscendingPositionSpecification : Specification
