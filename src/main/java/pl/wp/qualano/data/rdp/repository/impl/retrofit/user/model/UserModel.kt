/*
 * Holds one user account as decoded from the API's JSON by Gson. The @SerializedName annotations
 * map snake_case keys such as needs_gdpr and grol_uuid onto the Kotlin property names. Every field
 * except id is nullable, so missing keys arrive as null rather than failing the parse.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model

import com.google.gson.annotations.SerializedName

data class UserModel(
    val id: Int,
    val login: String?,
    val token: String?,
    val type: String?,
    val agreement: Boolean?,
    val marketing: Boolean?,
    val subscriptions: List<UserSubscriptionModel>?,
    @SerializedName("needs_gdpr")
    val hasToAgreeGDPR: Boolean?,
    @SerializedName("agreement_updated_at")
    val agreementsUpdateTimestamp: Long?,
    @SerializedName("can_try_buy")
    val canTryAndBuy: Boolean?,
    @SerializedName("advert_time")
    val advertTime: Int?,
    @Transient
    val isNewUser: Boolean?,
    @SerializedName("verification_3ds")
    val cardVerificationModel: CardVerificationModel? = CardVerificationModel(),
    val location: UserLocationModel?,
    @SerializedName("entitled_acquisitions")
    val entitledAcquisitions: List<EntitledAcquisitionModel>?,
    @SerializedName("grol_uuid")
    val grOlUuid: String?,
    @SerializedName("email_hash")
    val emailHash: String?
)
