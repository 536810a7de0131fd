/*
 * Gson shape of one provider; its station ids arrive under the JSON key stations.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.model

import com.google.gson.annotations.SerializedName

data class EpgTvProviderModel(
    val id: Int?,
    val name: String?,
    val icon: String?,
    val position: Int?,
    @SerializedName(value = "stations")
    val channels: List<Int>?,
)
