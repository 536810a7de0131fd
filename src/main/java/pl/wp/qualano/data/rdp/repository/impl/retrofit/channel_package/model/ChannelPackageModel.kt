/*
 * Describes one channel package in the shape Gson reads, mapping snake_case JSON keys through
 * SerializedName and nesting its channels and plans as lists of the sibling model types.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property has a constructor default, so Kotlin code can build an instance with no
 * arguments.
 */
data class ChannelPackageModel(
    val id: Int? = null,
    val name: String? = null,
    val description: String? = null,
    @SerializedName("avail_since")
    val availableSince: Date? = null,
    @SerializedName("avail_until")
    val availableUntil: Date? = null,
    @SerializedName("geo_availability")
    val geoAvailability: String? = null,
    @SerializedName("channels")
    val channelPreviews: List<ChannelPreviewModel> = emptyList(),
    @SerializedName("plans")
    val paymentPlans: List<PaymentPlanModel> = emptyList(),
    val position: Int? = null,
    @SerializedName("image_url")
    val packageBannerUrl: String? = ""
)
