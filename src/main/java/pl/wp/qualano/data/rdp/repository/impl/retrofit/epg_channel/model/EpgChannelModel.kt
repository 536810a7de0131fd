/*
 * Gson reads one EPG channel entry into this shape: every field is nullable, and the JSON key
 * "sid" fills id.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_channel.model

import com.google.gson.annotations.SerializedName

data class EpgChannelModel(
    @SerializedName("sid")
    val id: Int?,
    val pilotId: Int?,
    val title: String?,
    val position: Int?,
    val lang: String?,
    val img: String?,
    val icon: String?
)
