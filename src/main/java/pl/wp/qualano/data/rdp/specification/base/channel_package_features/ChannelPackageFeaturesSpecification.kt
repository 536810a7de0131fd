/*
 * Declares a marker type that extends Specification and adds no members of its own.
 */
package pl.wp.qualano.data.rdp.specification.base.channel_package_features

import pl.wp.qualano.data.rdp.specification.base.Specification

interface ChannelPackageFeaturesSpecification : Specification
