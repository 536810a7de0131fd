/*
 * Completes a single-sign-on login by sending code and state as query parameters of a GET to
 * v1/user_auth/sso/verify. The UserResponseModel then passes through addIsNewUserToData, as the
 * Facebook and Google logins do.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.UserResponseModel
import pl.wp.qualano.data.rdp.specification.base.one_login.OneLoginVerificationSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.extensions.addIsNewUserToData
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

/**
 * Unlike the other login specifications, code and state are public properties and take part in
 * equals.
 */
data class LoginOneLoginRetrofitSpecification(
        val code: String,
        val state: String) : OneLoginVerificationSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<UserResponseModel> =
            retrofit.create(OneLoginVerificationRetrofitSpecificationApiCall::class.java).performLogin(code, state)
                    .addIsNewUserToData()

    interface OneLoginVerificationRetrofitSpecificationApiCall {

        @GET("v1/user_auth/sso/verify")
        fun performLogin(
                @Query("code") code: String,
                @Query("state") state: String): Single<UserResponseModel>
    }
}
