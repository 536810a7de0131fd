/*
 * Carries one subscription as parsed by Gson, mapping the JSON keys such as name, phone_number,
 * amount and payment_key onto fields; every field is nullable and defaults to null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.subscription.model

import com.google.gson.annotations.SerializedName

internal data class SubscriptionModel(
        @SerializedName("name")
        val packageName: String? = null,
        val provider: String? = null,
        @SerializedName("phone_number")
        val phoneNumber: Long? = null,
        @SerializedName("amount")
        val priceInGrosz: Long? = null,
        @SerializedName("payment_key")
        val paymentKey: String? = null)
