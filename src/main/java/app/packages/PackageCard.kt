package app.packages

import app.playback.api.Card
import pl.wp.qualano.data.entity.ChannelPackage

data class PackageCard(
    val channelPackage: ChannelPackage
): Card{
    val packageId = channelPackage.id
    // The seek step is the package id, so a package with id 5 yields a seek step of 5.
    override val stableId: Int
        get() = packageId
}
