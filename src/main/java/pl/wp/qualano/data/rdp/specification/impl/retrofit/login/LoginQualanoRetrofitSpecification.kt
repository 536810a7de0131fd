/*
 * Builds the email-and-password login request. getResults creates a Retrofit service from the
 * nested API interface and posts a LoginBody built from the bundle and the platform name. The
 * reply then goes through addIsNewUserToData, so callers receive the user model with the new-user
 * flag copied into its data.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login

import app.core.PlatformDetector
import bundle.LoginBundle
import com.google.gson.annotations.SerializedName
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.UserResponseModel
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.extensions.addIsNewUserToData
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single

data class LoginQualanoRetrofitSpecification(
    private val loginBundle: LoginBundle,
    private val deviceTypeProvider: PlatformDetector
) : LoginSpecification, RetrofitSpecification {

    /**
     * A new service proxy is created from the Retrofit instance passed in on each call, so the
     * specification keeps no network state of its own.
     */
    override fun getResults(retrofit: Retrofit): Single<UserResponseModel> =
        retrofit.create(LoginQualanoRetrofitSpecificationApiCall::class.java)
            .performLogin(
                LoginBody(
                    loginBundle.email,
                    loginBundle.auth,
                    deviceTypeProvider.getPlatformName(),
                    loginBundle.recaptchaToken
                )
            )
            .addIsNewUserToData()

    interface LoginQualanoRetrofitSpecificationApiCall {
        // The path is relative, so it resolves against the base URL of the Retrofit instance given
        // to getResults.
        @POST("v1/user_auth/login?re=true")
        fun performLogin(@Body loginBody: LoginBody): Single<UserResponseModel>
    }

    /**
     * Gson turns the property names into JSON keys, except for the token, which goes under the
     * hyphenated key from SerializedName. The bundle's auth value is sent as password.
     */
    data class LoginBody(
        val login: String,
        val password: String,
        val device: String,
        @SerializedName("g-recaptcha-response") val recaptchaToken: String?
    )
}
