/*
 * Gson model of one active stream entry. Each property is filled from the snake_case JSON key
 * named in its annotation. RetrofitGetActiveStreams reads only the channel id, channel name,
 * device description and device kind.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.active_stream

import com.google.gson.annotations.SerializedName

data class ActiveStreamModel(
        @SerializedName("channel_id")
        val channelId: String,
        @SerializedName("channel_name")
        val channelName: String,
        @SerializedName("device_type")
        val deviceType: String,
        @SerializedName("device_kind")
        val deviceKind: String,
        @SerializedName("device_description")
        val deviceDescription: String,
        @SerializedName("same_device")
        val isTheSameDevice: Boolean,
        @SerializedName("user_agent")
        val userAgent: String,
        @SerializedName("user_ip")
        val userIP: String
)
