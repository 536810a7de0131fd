/*
 * Location read by UserModelToUserMapper, where isoCode PL outranks isEu when choosing POLAND, EU
 * or OUTSIDE_EU.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model

import com.google.gson.annotations.SerializedName

data class UserLocationModel(
    @SerializedName("is_eu")
    val isEu: Boolean,
    @SerializedName("iso_code")
    val isoCode: String?
)
