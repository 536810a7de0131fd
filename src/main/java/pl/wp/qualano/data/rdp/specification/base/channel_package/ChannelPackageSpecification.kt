/*
 * Declares a Specification subtype that its nested Factory builds from an Int package id.
 */
package pl.wp.qualano.data.rdp.specification.base.channel_package

import pl.wp.qualano.data.rdp.specification.base.Specification

interface ChannelPackageSpecification : Specification {
    interface Factory {
        fun create(packageId: Int):
            ChannelPackageSpecification
    }
}
