package app.packages

import app.playback.api.SeekStepProvider
import pl.wp.qualano.data.entity.ChannelPackage

data class PackageCard(
    val channelPackage: ChannelPackage
): SeekStepProvider{
    val packageId = channelPackage.id
    // The seek step is the package id, so a package with id 5 yields a seek step of 5.
    override val seekStep: Int
        get() = packageId
}
