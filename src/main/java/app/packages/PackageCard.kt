package app.packages

import app.playback.api.Card
import pl.wp.qualano.data.entity.ChannelPackage

data class PackageCard(
    val channelPackage: ChannelPackage
): Card{
    val packageId = channelPackage.id
    // The stable id is the package id, so a package with id 5 yields a stable id of 5.
    override val stableId: Int
        get() = packageId
}
