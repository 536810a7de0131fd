/*
 * Wraps a user API response: an optional user, the error list that overrides the one in
 * ApiResponseModel, and the user_account_created flag. Every field defaults to null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model

import com.google.gson.annotations.SerializedName
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.ApiErrorModel
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.ApiResponseModel

data class UserResultModel(
    val user: UserModel? = null,
    override val errors: List<ApiErrorModel>? = null,
    @SerializedName("user_account_created")
    val userAccountCreated: Boolean? = null
) : ApiResponseModel()
