/*
 * Holds one payment plan as Gson reads it. The payment plan mapper turns duration and
 * duration_unit into a period.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.model

import com.google.gson.annotations.SerializedName

data class GooglePaymentPlanModel(
	val id: Int,
	@SerializedName("google_id")
	val googleId: String,
	val name: String,
	val duration: Int,
	@SerializedName("duration_unit")
	val durationUnit: String,
	val recurring: Boolean
)
