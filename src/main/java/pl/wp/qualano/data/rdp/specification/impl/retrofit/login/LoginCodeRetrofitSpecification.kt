/*
 * Logs a user in with a verification code. getResults puts the code and the platform name into a
 * LoginBody, POSTs it to CODE_LOGIN_PATH, and returns the wrapped UserModel as received. Unlike
 * the Facebook, Google and OneLogin specifications, it adds no addIsNewUserToData step.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login

import app.core.PlatformDetector
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserModel
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single

/**
 * As a data class, two instances with an equal code and detector compare equal.
 */
data class LoginCodeRetrofitSpecification(
        private val code: String,
        private val deviceTypeProvider: PlatformDetector) : LoginSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<UserModel>> =
            retrofit
                    .create(LoginCodeApiCall::class.java)
                    .performLogin(LoginBody(code, deviceTypeProvider.getPlatformName()))

    interface LoginCodeApiCall {
        @POST(CODE_LOGIN_PATH)
        fun performLogin(@Body body: LoginBody): Single<NewApiResponseModel<UserModel>>
    }

    data class LoginBody(
            val code: String,
            val device: String
    )
}

/**
 * This is a top-level public constant, so code outside this class can reuse the same path.
 */
const val CODE_LOGIN_PATH = "v1/user_auth/verify_code"
