/*
 * Converts a ChannelPackageModel into a ChannelPackage entity. Previews and payment plans go to
 * the two injected mappers, and missing optional fields get fixed defaults.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.ChannelPreview
import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPackageModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPreviewModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.PaymentPlanModel

class ChannelPackageModelToChannelPackageMapper(
        private val paymentPlanMapper: BaseMapper<PaymentPlanModel, PaymentPlan>,
        private val channelPreviewMapper: BaseMapper<ChannelPreviewModel, ChannelPreview>
) : BaseMapper<ChannelPackageModel, ChannelPackage>() {

    /**
     * This never returns null itself, because it always builds a ChannelPackage. Failures can only
     * surface as exceptions from the nested calls.
     */
    override fun mapOrReturnNull(from: ChannelPackageModel): ChannelPackage? {
        return with(from) {
            // Null description or imageUrl becomes "", and a null promotedChannels or paymentPlans
            // becomes an empty list. Only PaymentPlan.With entries are kept. A cheapestPlan that
            // is null or that its mapper returns null for becomes PaymentPlan.NoPlanAvailable.
            ChannelPackage(
                    id = id,
                    name = name,
                    description = description ?: "",
                    position = position,
                    active = active,
                    channelPreviews = channelPreviewMapper.mapOrSkip(channelPreviews),
                    promotedChannels = promotedChannels?.let { channelPreviewMapper.mapOrSkip(it) } ?: emptyList(),
                    paymentPlans = paymentPlans?.let { paymentPlanMapper.mapOrSkip(it) }?.filterIsInstance<PaymentPlan.With>()
                            ?: emptyList(),
                    cheapestPlan = cheapestPlan?.let { paymentPlanMapper.mapOrReturnNull(it) } ?: PaymentPlan.NoPlanAvailable,
                    imageUrl = imageUrl ?: ""
            )
        }
    }
}
