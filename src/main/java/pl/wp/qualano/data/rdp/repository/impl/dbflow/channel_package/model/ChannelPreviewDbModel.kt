/*
 * Stores one channel preview row, linked back to its owning package.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

data class ChannelPreviewDbModel(
    var id: Int?,
    var channelPackage: ChannelPackageDbModel?,
    var name: String?,
    var thumbnail: String?
) : BaseRXModel() {
    constructor() : this(0L.toInt(), null, "", "")
}
