/*
 * Pairs a channel package with the list of its features.
 */
package app.packages

import pl.wp.qualano.data.entity.ChannelPackage

data class PackageDetails(
    val channelPackage: ChannelPackage,
    val features: List<PackageFeature>
)
