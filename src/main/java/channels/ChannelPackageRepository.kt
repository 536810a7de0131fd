package channels

import pl.wp.qualano.data.entity.ChannelPackage

import xk.o_2

interface ChannelPackageRepository {

    /**
     * Looks up a single package by its numeric id.
     */
    fun fetchPackage(packageId: Int): o_2<ChannelPackage>
}
