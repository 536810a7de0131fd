/*
 * Holds the channel-switch limits that Gson reads from the JSON keys initial_counter, left and
 * can_switch_since into differently named Kotlin properties.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model.meta_data

import com.google.gson.annotations.SerializedName

data class ChannelSwitchRestrictionModel(
        @SerializedName("initial_counter")
        val initialCounter: Long,
        @SerializedName("left")
        val remainingSwitches: Long,
        @SerializedName("can_switch_since")
        val canSwitchSinceTimestampInSeconds: Long
)
