/*
 * Converts a ChannelPreview into a ChannelPreviewDbModel tied to a parent package model. The
 * parent is held in mutable state set by withChannelPackage, which returns the mapper so calls can
 * be chained. Callers must set the parent before mapping, otherwise the result is null.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.mapper

import pl.wp.qualano.data.entity.ChannelPreview
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPackageDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPreviewDbModel

class ChannelPreviewToChannelPreviewDbModelMapper :
        BaseMapper<ChannelPreview, ChannelPreviewDbModel>() {

    /**
     * Stays set after mapping, so later calls reuse the previous parent until withChannelPackage
     * replaces it.
     */
    var channelPackage: ChannelPackageDbModel? = null

    fun withChannelPackage(parent: ChannelPackageDbModel): ChannelPreviewToChannelPreviewDbModelMapper {
        channelPackage = parent
        return this
    }

    override fun mapOrReturnNull(from: ChannelPreview): ChannelPreviewDbModel? {
        return if (channelPackage != null) {
            ChannelPreviewDbModel(
                    id = from.id,
                    channelPackage = channelPackage!!,
                    name = from.name,
                    thumbnail = from.thumbnail)
        } else {
            null
        }
    }
}
