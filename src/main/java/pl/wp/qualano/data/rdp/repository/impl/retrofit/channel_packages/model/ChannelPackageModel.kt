/*
 * Holds one channel package read from JSON by Gson, grouping its channel previews, promoted
 * channels, payment plans and cheapest plan, with SerializedName mapping snake_case keys.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model

import com.google.gson.annotations.SerializedName

/**
 * Channel previews are non-null; the description, promoted channels, plans, cheapest plan and
 * image URL may be null.
 */
data class ChannelPackageModel(
        val id: Int,
        val name: String,
        val description: String?,
        val position: Int,
        val active: Boolean,
        @SerializedName("channels")
        val channelPreviews: List<ChannelPreviewModel>,
        @SerializedName("channels_promo")
        val promotedChannels: List<ChannelPreviewModel>?,
        @SerializedName("plans")
        val paymentPlans: List<PaymentPlanModel>?,
        @SerializedName("min_price_plan")
        val cheapestPlan: PaymentPlanModel?,
        @SerializedName("image_url")
        val imageUrl: String?
)
