/*
 * Converts a ChannelPackage into a ChannelPackageDbModel for storage. The scalar fields are copied
 * first, then child rows are attached. The parent model is built first so each payment plan and
 * channel preview can be mapped with a reference to it through withChannelPackage. Children use
 * mapOrThrow rather than the skipping variant used when reading.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.mapper

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPackageDbModel

class ChannelPackageToChannelPackageDbModelMapper :
        BaseMapper<ChannelPackage, ChannelPackageDbModel>() {

    internal val paymentPlanMapper = PaymentPlanToPaymentPlanDbModelMapper()

    internal val channelPreviewMapper = ChannelPreviewToChannelPreviewDbModelMapper()

    /**
     * Never returns null despite the inherited name; the result comes from the let block below.
     */
    override fun mapOrReturnNull(from: ChannelPackage): ChannelPackageDbModel {
        ChannelPackageDbModel(
                id = from.id,
                name = from.name,
                description = from.description,
                availableSince = from.availableSince,
                availableUntil = from.availableUntil,
                geoAvailability = from.geoAvailability,
                isWithHd = from.withHd,
                isWithoutExtraAds = from.withoutExtraAds,
                isWithBetterQuality = from.withBetterQuality,
                position = from.position)
                .also { channelPackageDbModel ->
                    channelPackageDbModel.paymentPlans = from.paymentPlans.map {
                        // Each plan receives the freshly built parent model as its owner before it
                        // is mapped.
                        paymentPlanMapper.withChannelPackage(channelPackageDbModel)
                                .mapOrThrow(it)
                    }

                    channelPackageDbModel.channelPreviews = from.channelPreviews.map {
                        // The parent must be set before each call, because
                        // ChannelPreviewToChannelPreviewDbModelMapper maps to null without one.
                        // The shared mapper keeps this parent after the call returns.
                        channelPreviewMapper.withChannelPackage(channelPackageDbModel)
                                .mapOrThrow(it)
                    }
                }.let {
                    return it
                }
    }
}
