package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model

import f.h.a.a.f.c.a

data class ChannelPreviewDbModel(
    var id: Int?,
    var channelPackage: ChannelPackageDbModel?,
    var name: String?,
    var thumbnail: String?
) : a() {
    /**
     * The parent package starts null and has to be set separately.
     */
    constructor() : this(0L.toInt(), null, "", "")
}
