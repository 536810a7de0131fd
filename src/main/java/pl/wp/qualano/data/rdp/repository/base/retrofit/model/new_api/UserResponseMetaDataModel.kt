/*
 * Gson-mapped user response metadata: the shared error plus is_new_user, which stays null when
 * absent.
 */
package pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api

import com.google.gson.annotations.SerializedName

data class UserResponseMetaDataModel(override val error: NewApiErrorModel?,
                                     @SerializedName("is_new_user") val isNewUser: Boolean?
) : NewApiResponseMetaData
