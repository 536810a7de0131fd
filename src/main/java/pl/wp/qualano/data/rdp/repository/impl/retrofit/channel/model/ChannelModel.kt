/*
 * Gson shape of one channel entry; every field is nullable, and ChannelModelToChannelMapper does
 * the validation.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.model

import com.google.gson.annotations.SerializedName

data class ChannelModel(
    val id: String?,
    val name: String?,
    @SerializedName("thumbnail")
    val thumbnail: String?,
    @SerializedName("thumbnail_bg")
    val thumbnailWithBackground: String?,
    val slug: String?,
    @SerializedName("access_status")
    val accessStatus: String?,
    @SerializedName("guest_timeout")
    val guestTimeout: String?,
    val position: String?,
    val categories: List<Int?>?,
    @SerializedName("ad_lite_duration")
    val adLiteDuration: Int? = null,
    val favourite: Int? = null,
    @SerializedName("chat_room")
    val chatRoom: String? = null,
    val dai: DaiModel? = null

) {

    /**
     * The mapper builds Channel.Dai only when provider is non-empty.
     */
    data class DaiModel(
        val provider: String?
    )
}
