/*
 * Maps the stream_channel object of the response by its Gson SerializedName keys.
 * StreamResultModel reads customStreams before streams, and uses drms to look up DRM server paths
 * by system name.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model

import com.google.gson.annotations.SerializedName

data class StreamModel(
    @SerializedName("channel_id") val channelId: String?,
    @SerializedName("channel_name") val channelName: String?,
    @SerializedName("channel_slug") val channelSlug: String?,
    @SerializedName("dai_rekid") val daiRekid: String?,
    @SerializedName("streams") val streams: List<StreamInstanceModel>?,
    @SerializedName("dvr_window") val dvrWindow: Int? = 0,
    @SerializedName("custom_streams") val customStreams: List<StreamInstanceModel>? = null,
    @SerializedName("drms") val drmServers: Map<String, String>? = emptyMap()
)
