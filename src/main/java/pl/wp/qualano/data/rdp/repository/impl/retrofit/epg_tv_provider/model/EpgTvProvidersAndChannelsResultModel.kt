/*
 * Gson shape of the combined response: channels arrive under the key stations, and providers
 * arrive under providers.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.model

import com.google.gson.annotations.SerializedName
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_channel.model.EpgChannelModel

data class EpgTvProvidersAndChannelsResultModel(
    @SerializedName(value = "stations")
    val channels: List<EpgChannelModel>?,
    val providers: List<EpgTvProviderModel>?
)
