/*
 * Describes one purchasable plan with its price, currency, duration and recurrence, plus an
 * optional trial and an identifier read from google_id.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model

import com.google.gson.annotations.SerializedName

/**
 * The duration is counted in durationUnit; tryAndBuy and googleId default to null.
 */
data class PaymentPlanModel(
        val id: Int,
        val name: String,
        val price: Int,
        val currency: String,
        val duration: Int,
        @SerializedName("duration_unit")
        val durationUnit: String,
        val recurring: Boolean,
        @SerializedName("trial")
        val tryAndBuy: PaymentPlanTrialModel? = null,
        @SerializedName("google_id")
        val googleId: String? = null
)
