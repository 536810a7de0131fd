/*
 * Metadata for the stream-for-channel reply: besides the error, it carries channel switch
 * restriction data, which Gson reads from the JSON key "switches".
 */
package pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api

import com.google.gson.annotations.SerializedName
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model.meta_data.ChannelSwitchRestrictionModel

data class StreamForChannelResponseMetaDataModel(
    override val error: NewApiErrorModel?,
    @SerializedName("switches") val channelSwitchRestriction: ChannelSwitchRestrictionModel?
) : NewApiResponseMetaData
