/*
 * Describes one stream variant from the response and turns its slash-separated balance string into
 * per-URL weights, which normalizeProbabilities then scales.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model

import com.google.gson.annotations.SerializedName

import app.core.normalizeProbabilities

data class StreamInstanceModel(
    val balance: String?,
    val quality: String?,
    val type: String?,
    @SerializedName("url") val urls: List<String>?
) {

    val urlProbabilities: List<Float>
        get() = getUrlsBalances().normalizeProbabilities()

    /**
     * Example: "3/x/1" gives [3.0, 0.0, 1.0], because any part that fails to parse becomes 0; a
     * null balance gives an empty list.
     */
    private fun getUrlsBalances(): List<Float> {
        return balance
            ?.split('/')
            ?.map { it.toFloatOrNull() ?: 0f }
            ?: emptyList()
    }

}
