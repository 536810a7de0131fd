/*
 * Maps a list of channel package models by passing each one to the single-package mapper;
 * mapOrSkip leaves out rejected packages, so the result may be shorter or empty.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.mapper

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.model.ChannelPackageModel

class ChannelPackageResultToChannelPackageListMapper : BaseMapper<List<ChannelPackageModel>, List<ChannelPackage>>() {

    internal val channelPackageMapper = ChannelPackageModelToChannelPackageMapper()

    override fun mapOrReturnNull(from: List<ChannelPackageModel>) =
            channelPackageMapper.mapOrSkip(from)
}
