/*
 * Holds a refusal body read with Gson: a reason string plus a list of active streams, each with
 * channel, device and client fields mapped from snake_case JSON keys. Equality is written by hand:
 * two responses are equal only when their reasons match and their stream lists match element by
 * element in the same order. Stream equality compares all seven fields, including the private
 * ones.
 */
package pl.wp.qualano.exception

import com.google.gson.annotations.SerializedName

class MultiroomLimitResponse(

    @SerializedName("reason")
    val reason: String,

    @SerializedName("streams")
    val streams: List<ActiveStreamResponse>
) {

    /**
     * One active stream entry. Device type, user agent and IP are private, so other code cannot
     * read them, but they still count in equals, hashCode and toString.
     */
    class ActiveStreamResponse(

        @SerializedName("channel_id")
        val channelId: String,
        @SerializedName("channel_name")
        val channelName: String,
        @SerializedName("device_description")
        val deviceDescription: String,
        @SerializedName("device_kind")
        val deviceKind: String,
        @SerializedName("device_type")
        private val deviceType: String,
        @SerializedName("user_agent")
        private val userAgent: String,
        @SerializedName("user_ip")
        private val userIp: String
    ) {

        override fun equals(
            other: Any?
        ): Boolean {
            if (this === other) return true
            if (other !is ActiveStreamResponse) return false

            if (channelId != other.channelId) return false
            if (channelName != other.channelName) return false
            if (deviceDescription != other.deviceDescription) return false
            if (deviceKind != other.deviceKind) return false
            if (deviceType != other.deviceType) return false
            if (userAgent != other.userAgent) return false
            if (userIp != other.userIp) return false

            return true
        }

        /**
         * Mixes the same seven fields that equals compares, with 31 as the multiplier, so equal
         * streams always give equal hashes. Adding a field to only one of the two methods breaks
         * that rule.
         */
        override fun hashCode(): Int {
            var result = channelId.hashCode()
            result = 31 * result + channelName.hashCode()
            result = 31 * result + deviceDescription.hashCode()
            result = 31 * result + deviceKind.hashCode()
            result = 31 * result + deviceType.hashCode()
            result = 31 * result + userAgent.hashCode()
            result = 31 * result + userIp.hashCode()
            return result
        }

        /**
         * Prints every field, the private user agent and IP included.
         */
        override fun toString(): String {
            return "Stream(channelId=${channelId}, channelName=${channelName}, " +
                "deviceDescription=${deviceDescription}, deviceKind=${deviceKind}, " +
                "deviceType=${deviceType}, userAgent=${userAgent}, userIp=${userIp})"
        }
    }

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other !is MultiroomLimitResponse) return false

        if (reason != other.reason) return false
        // List equality is ordered and uses ActiveStreamResponse.equals. Streams [A, B] and [B, A]
        // therefore make two responses unequal.
        if (streams != other.streams) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reason.hashCode()
        // Folds the list's own order-sensitive hash into the reason hash, which matches the
        // ordered comparison in equals.
        result = 31 * result + streams.hashCode()
        return result
    }

    override fun toString(): String {
        return "MultiroomLimitExceededApiErrorModel(reason=$reason, streams=$streams)"
    }
}
