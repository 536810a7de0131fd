/*
 * Generic Gson-parsed reply whose metadata object is read from the JSON key "_meta".
 */
package pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api

import com.google.gson.annotations.SerializedName

data class NewApiResponseModel<out T>(
        override val data: T?,
        @SerializedName("_meta") override val meta: NewApiResponseMetaDataModel?
) : NewApiResponse<T>
