/*
 * Reply type for a channel's stream request, pairing a StreamResultModel payload with metadata
 * under "_meta" that includes switch restrictions.
 */
package pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api

import com.google.gson.annotations.SerializedName
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model.StreamResultModel

data class StreamForChannelResponseModel(
    override val data: StreamResultModel?,
    @SerializedName("_meta") override val meta: StreamForChannelResponseMetaDataModel?
) : NewApiResponse<StreamResultModel>
