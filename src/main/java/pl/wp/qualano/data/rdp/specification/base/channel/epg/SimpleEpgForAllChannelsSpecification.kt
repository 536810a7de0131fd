/*
 * Marks a data request for simple EPG data across all channels.
 */
package pl.wp.qualano.data.rdp.specification.base.channel.epg

import pl.wp.qualano.data.rdp.specification.base.Specification

interface SimpleEpgForAllChannelsSpecification : Specification
