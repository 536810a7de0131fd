/*
 * Performs the login request. getResults builds a Retrofit proxy for the private API interface,
 * puts the bundle's login and password into a request body and returns the reactive result of the
 * POST call.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login

import io.reactivex.v
import pl.wp.qualano.data.bundle.LoginBundle
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserModel
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Because this is a data class, two specifications with equal bundles compare as equal.
 */
data class LoginWpPocztaRetrofitSpecification(
        val loginBundle: LoginBundle
) : LoginSpecification, RetrofitSpecification {

    /**
     * A new proxy is created on every call. The body pairs the bundle's credentials with the
     * default device value.
     */
    override fun getResults(retrofit: Retrofit): v<NewApiResponseModel<UserModel>> =
            retrofit
                    .create(LoginWpPocztaRetrofitSpecificationApiCall::class.java)
                    .performLogin(LoginBody(
                            loginBundle.login,
                            loginBundle.password))

    private interface LoginWpPocztaRetrofitSpecificationApiCall {
        // The path is relative, so it resolves against the base URL of the Retrofit instance given
        // to getResults.
        @POST("v1/user_auth/wp")
        fun performLogin(
                @Body body: LoginBody): v<NewApiResponseModel<UserModel>>
    }

    /**
     * getResults never sets device, so every request sends "android".
     */
    private data class LoginBody(
            val login: String,
            val password: String,
            val device: String = "android")
}
