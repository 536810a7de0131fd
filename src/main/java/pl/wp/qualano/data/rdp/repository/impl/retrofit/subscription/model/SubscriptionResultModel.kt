/*
 * Subscription result read by Gson, where phone_number maps to phoneNumber and code and status
 * keep their JSON names.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.subscription.model

import com.google.gson.annotations.SerializedName

data class SubscriptionResultModel(
        val code: String,
        @SerializedName("phone_number")
        val phoneNumber: String,
        val status: String
)
