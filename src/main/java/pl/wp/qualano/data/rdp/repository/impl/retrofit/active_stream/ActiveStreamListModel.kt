/*
 * Gson holder for the JSON "streams" array of active stream entries.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.active_stream

import com.google.gson.annotations.SerializedName

data class ActiveStreamListModel(
        @SerializedName("streams")
        val activeStreams: List<ActiveStreamModel>
)
