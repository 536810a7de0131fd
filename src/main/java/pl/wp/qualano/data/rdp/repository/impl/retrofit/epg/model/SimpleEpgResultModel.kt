/*
 * Gson shape of an EPG response: the "epg" array becomes epgs, and errors overrides the field from
 * ApiResponseModel. Both may be null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.model

import com.google.gson.annotations.SerializedName
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.ApiErrorModel
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.ApiResponseModel

data class SimpleEpgResultModel(
        override val errors: List<ApiErrorModel>?,
        @SerializedName("epg") val epgs: List<SimpleEpgModel>?
) : ApiResponseModel()
