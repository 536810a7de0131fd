/*
 * Gson shape of a user response: nullable UserModel data, plus metadata read from the JSON "_meta"
 * key.
 */
package pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api

import com.google.gson.annotations.SerializedName

import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserModel

data class UserResponseModel(override val data: UserModel?,
                             @SerializedName("_meta") override val meta: UserResponseMetaDataModel?
) : NewApiResponse<UserModel>
