/*
 * Copies the isNewUser flag from a login response's meta block into its data block. If meta or its
 * flag is null, the response passes through unchanged.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login.extensions

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.UserResponseModel
import io.reactivex.Single

fun Single<UserResponseModel>.addIsNewUserToData(): Single<UserResponseModel> =
    map { responseModel ->
        responseModel.run {
            meta?.isNewUser?.let {
                copy(data = data?.copy(isNewUser = it))
            } ?: this
        }
    }
