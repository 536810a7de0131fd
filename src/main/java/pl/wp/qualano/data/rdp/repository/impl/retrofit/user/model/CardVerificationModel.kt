/*
 * Gson model of card verification. Its status default of not_applicable matches
 * VerificationStatus.NOT_APPLICABLE in the verification mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model

import com.google.gson.annotations.SerializedName

data class CardVerificationModel(
    @SerializedName("card_acquirer")
    val cardAcquirer: String? = null,
    @SerializedName("card_number_last4")
    val cardNumberLast4Signs: String? = null,
    @SerializedName("status")
    val status: String = "not_applicable"
)
