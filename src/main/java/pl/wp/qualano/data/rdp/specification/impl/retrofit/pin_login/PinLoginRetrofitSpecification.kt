/*
 * Submits a PIN and captcha for login. getResults builds PinLoginApi from the given Retrofit,
 * posts both values as a PinLoginRequestBody and returns the server's Single unmapped.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.pin_login

import pin.login.PinLoginResult
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.specification.base.pin_login.PinLoginSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single

class PinLoginRetrofitSpecification(private val pin: String,
                                    private val captcha: String) : PinLoginSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit) = retrofit.create(PinLoginApi::class.java)
            .sendPin(PinLoginRequestBody(code = pin, captcha = captcha))

    interface PinLoginApi {

        @POST("v1/user/authorize_code?re=true")
        fun sendPin(@Body requestBody: PinLoginRequestBody): Single<NewApiResponseModel<PinLoginResult>>
    }

    /**
     * The pin given to the specification travels in this body as its code property.
     */
    data class PinLoginRequestBody(val code: String,
                                   val captcha: String)
}
