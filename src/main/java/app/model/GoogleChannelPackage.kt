/*
 * Immutable package record bundling descriptive text, an image URL, two ChannelPreview lists and
 * its GooglePaymentPlan entries; every field is non-null.
 */
package app.model

import pl.wp.qualano.data.entity.ChannelPreview

data class GoogleChannelPackage(
        val id: Int,
        val name: String,
        val description: String,
        val imageUrl: String,
        val channelPreviews: List<ChannelPreview>,
        val promotedChannels: List<ChannelPreview>,
        val paymentPlans: List<GooglePaymentPlan>
)
