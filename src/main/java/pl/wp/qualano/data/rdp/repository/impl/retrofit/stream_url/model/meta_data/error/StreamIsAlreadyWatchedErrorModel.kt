/*
 * Gson-decoded shape of the already-watched error; every field is nullable because its JSON key
 * may be absent.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model.meta_data.error

import com.google.gson.annotations.SerializedName

data class StreamIsAlreadyWatchedErrorModel(
    @SerializedName("channel_id")
    val channelId: Int?,

    @SerializedName("stream_token")
    val streamToken: String?,

    @SerializedName("device")
    val deviceName: String?,

    @SerializedName("user_ip")
    val userIp: String?
)
