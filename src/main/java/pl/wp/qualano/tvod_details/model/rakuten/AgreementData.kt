/*
 * Serializable holder of agreement texts, a URL and integer ids; any field missing from the input
 * decodes to an empty default.
 */
package pl.wp.qualano.tvod_details.model.rakuten

import kotlinx.serialization.Serializable

@Serializable
data class AgreementData(val agreementTexts: List<String> = emptyList(),
                         val url: String = "",
                         val ids: List<Int> = emptyList())
