/*
 * Marks a data request for all channel categories. It has no members.
 */
package pl.wp.qualano.data.rdp.specification.base.channel_categories

import pl.wp.qualano.data.rdp.specification.base.Specification

interface AllChannelCategorySpecification : Specification
