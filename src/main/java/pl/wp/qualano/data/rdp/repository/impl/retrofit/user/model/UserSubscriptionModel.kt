/*
 * Holds one user subscription that Gson reads from a JSON response. SerializedName maps snake_case
 * keys such as package_id, amount and ends_at onto these properties.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model

import com.google.gson.annotations.SerializedName

/**
 * The optional fields default to null, false or 0. These are the same values a missing JSON key
 * would leave, so a parsed result does not depend on whether the constructor runs.
 */
data class UserSubscriptionModel(
    val id: Int,
    val name: String,
    @SerializedName("package_id") val packageId: Int,
    @SerializedName("plan_id") val planId: Int? = null,
    @SerializedName("google_package_price_id") val googlePlanId: Int? = null,
    @SerializedName("stripe_package_price_id") val stripePlanId: Int? = null,
    @SerializedName("apple_package_price_id") val applePlanId: Int? = null,
    @SerializedName("amount") val priceInGrosz: Int,
    val extendable: Boolean = false,
    @SerializedName("is_active_cyclic") val cyclicActive: Boolean = false,
    @SerializedName("is_try_buy_active") val tryAndBuyActive: Boolean = false,
    @SerializedName("ends_at") val endsAt: Int = 0
)
