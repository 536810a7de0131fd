/*
 * Converts one GoogleChannelPackageModel from the network into a GoogleChannelPackage. Nested
 * channel previews and payment plans go to two injected mappers, and absent optional fields are
 * filled with empty defaults. The id and name are copied unchanged.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.mapper

import pl.wp.qualano.data.entity.ChannelPreview
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPreviewModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.model.GoogleChannelPackageModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.model.GooglePaymentPlanModel
import app.model.GoogleChannelPackage
import app.model.GooglePaymentPlan

class GoogleChannelPackageModelToGoogleChannelPackageMapper(
	private val paymentPlanMapper: BaseMapper<GooglePaymentPlanModel, GooglePaymentPlan>,
	private val channelPreviewMapper: BaseMapper<ChannelPreviewModel, ChannelPreview>
) : BaseMapper<GoogleChannelPackageModel, GoogleChannelPackage>() {

	override fun mapOrReturnNull(from: GoogleChannelPackageModel): GoogleChannelPackage? {
		val channelPreviews = channelPreviewMapper.mapOrSkip(from.channelPreviews)
		// promotedChannels and paymentPlans may be missing from the response. Each is mapped only
		// when present and stays null otherwise, and becomes an empty list below.
		val promotedChannels = from.promotedChannels?.let { channelPreviewMapper.mapOrSkip(it) }
		val paymentPlans = from.paymentPlans?.let { paymentPlanMapper.mapOrSkip(it) }

		// A null description or imageUrl becomes an empty string, so none of the four optional
		// fields reaches the result as null.
		return GoogleChannelPackage(
			id = from.id,
			name = from.name,
			description = from.description ?: "",
			imageUrl = from.imageUrl ?: "",
			channelPreviews = channelPreviews,
			promotedChannels = promotedChannels ?: emptyList(),
			paymentPlans = paymentPlans ?: emptyList()
		)
	}
}
