/*
 * Gson shape of one EPG entry: JSON "id" fills channelId, "type" fills genre, and every field may
 * be null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.model

import com.google.gson.annotations.SerializedName

data class SimpleEpgModel(
        @SerializedName("id") val channelId: String?,
        val title: String?,
        @SerializedName("type") val genre: String?
)
