/*
 * Logs a user in with a Facebook token. getResults sends loginBundle.auth and the platform name in
 * a POST body to v1/user_auth/facebook. The UserResponseModel then goes through addIsNewUserToData
 * before it reaches the caller.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login

import app.core.PlatformDetector
import bundle.LoginBundle
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.UserResponseModel
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.extensions.addIsNewUserToData
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single

data class LoginFacebookRetrofitSpecification(
        private val loginBundle: LoginBundle,
        private val deviceTypeProvider: PlatformDetector
) : LoginSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<UserResponseModel> {
        return retrofit
                .create(LoginFacebookRetrofitSpecificationApiCall::class.java)
                .performLogin(LoginBody(loginBundle.auth, deviceTypeProvider.getPlatformName()))
                .addIsNewUserToData()
    }

    interface LoginFacebookRetrofitSpecificationApiCall {

        @POST("v1/user_auth/facebook")
        fun performLogin(@Body body: LoginBody): Single<UserResponseModel>
    }

    /**
     * Serialized by field name as {"token": ..., "device": ...}; renaming these properties changes
     * the JSON sent.
     */
    data class LoginBody(
            val token: String,
            val device: String
    )
}
