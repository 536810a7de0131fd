/*
 * Describes one channel package as Gson reads it from JSON. SerializedName maps keys such as
 * channels_promo and image_url onto these properties, and the nullable fields are the ones the
 * mapper fills with defaults.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.model

import com.google.gson.annotations.SerializedName
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPreviewModel

data class GoogleChannelPackageModel(
	val id: Int,
	val name: String,
	val description: String?,
	@SerializedName("channels")
	val channelPreviews: List<ChannelPreviewModel>,
	@SerializedName("channels_promo")
	val promotedChannels: List<ChannelPreviewModel>?,
	@SerializedName("plans")
	val paymentPlans: List<GooglePaymentPlanModel>?,
	@SerializedName("image_url")
	val imageUrl: String?
)
