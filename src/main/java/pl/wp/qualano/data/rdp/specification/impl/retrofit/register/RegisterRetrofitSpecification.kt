/*
 * Sends a registration request built from the user's form bundle and the detected platform name,
 * and returns the server's wrapped user model. The class is a plain data class, built directly
 * with its bundle and platform detector instead of through an assisted factory. getResults copies
 * the bundle fields into RegisterBody, which becomes the JSON body of the POST.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.register

import bundle.RegisterBundle
import com.google.gson.annotations.SerializedName
import app.core.PlatformDetector
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserModel
import pl.wp.qualano.data.rdp.specification.base.register.RegisterSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single

data class RegisterRetrofitSpecification(
    private val registerBundle: RegisterBundle,
    private val deviceTypeProvider: PlatformDetector
) : RegisterSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<UserModel>> {
        // The platform name is read on each getResults call, not when the object is constructed.
        return retrofit.create(RegisterRetrofitSpecificationApiCall::class.java)
            .performRegister(
                RegisterBody(
                    login = registerBundle.email,
                    password = registerBundle.password,
                    passwordConfirm = registerBundle.passwordConfirm,
                    device = deviceTypeProvider.getPlatformName(),
                    recaptchaToken = registerBundle.recaptchaToken
                )
            )
    }

    interface RegisterRetrofitSpecificationApiCall {
        /**
         * The query flag re=true is part of the fixed path string, so every register request
         * carries it next to the body.
         */
        @POST("v1/user_auth/register?re=true")
        fun performRegister(@Body body: RegisterBody): Single<NewApiResponseModel<UserModel>>
    }

    /**
     * getResults never sets origin, so it always goes out with its default value. password_confirm
     * and g-recaptcha-response are the JSON keys given for those two fields; the other fields use
     * their property names unless the Gson setup renames them.
     */
    data class RegisterBody(
        val login: String,
        val password: String,
        @field:SerializedName("password_confirm") val passwordConfirm: String,
        val origin: String = "qualano_plus",
        val device: String,
        @field:SerializedName("g-recaptcha-response") val recaptchaToken: String?
    )

}
