/*
 * Carries agreement texts, a URL and agreement IDs. The defaults give empty values when the model
 * is built in code without them.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.rakuten

import com.google.gson.annotations.SerializedName

data class AgreementModel(
        @SerializedName("agreements") val agreementsTexts: List<String> = emptyList(),
        @SerializedName("url") val url: String = "",
        @SerializedName("agreement_ids") val ids: List<Int> = emptyList()
)
