/*
 * Describes one payment plan of a channel package, with prices as whole-number Long values and its
 * length as a count plus a unit string.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.model

import com.google.gson.annotations.SerializedName

/**
 * promotionPriceInGrosz alone has no default, so every constructor call must pass it, even as
 * null.
 */
data class PaymentPlanModel(
    val id: Int? = null,
    val name: String? = null,
    @SerializedName("duration_unit")
    val durationUnit: String? = null,
    val duration: Int? = null,
    @SerializedName("amount_gross")
    val priceInGrosz: Long? = null,
    @SerializedName("amount_promotion")
    val promotionPriceInGrosz: Long?,
    val provider: String? = null,
    @SerializedName("is_try_buy")
    val isTryAndBuy: Boolean = false
)
