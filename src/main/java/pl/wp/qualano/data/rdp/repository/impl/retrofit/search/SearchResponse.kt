/*
 * Describes a search result as Gson decodes it: channel hits pair a channel with its matching
 * programs, program hits stand alone, and both carry a position; SerializedName maps the
 * snake_case JSON keys.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.search

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    val data: Data,
) {
    data class Data(
        val channels: List<EpgChannelResponse>,
        val entries: List<EpgProgramResponse>,
    )

    data class EpgProgramResponse(
        val entry: Program,
        val position: Int,
    )

    data class EpgChannelResponse(
        val channel: Channel,
        val entries: List<Program>,
        val position: Int,
    )

    /**
     * pilotId is the only channel field allowed to be null.
     */
    data class Channel(
        val id: Int,
        @SerializedName("pilot_id") val pilotId: Int?,
        val name: String,
        val logo: String,
    )

    /**
     * Start and end stay raw strings; nothing here parses them into times.
     */
    data class Program(
        val id: String,
        val title: String,
        @SerializedName("channel_id") val channelId: Int,
        @SerializedName("channel_logo") val channelLogo: String,
        @SerializedName("photo") val photo: String?,
        @SerializedName("pilot_id") val pilotId: Int?,
        val genre: String,
        val start: String,
        val end: String,
    )
}
