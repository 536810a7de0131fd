/*
 * Logs a user in with a Google credential. loginBundle.auth is POSTed to v1/user_auth/google, and
 * the response goes through addIsNewUserToData. Unlike the Facebook login, the body carries no
 * device field.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login

import bundle.LoginBundle
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.UserResponseModel
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.extensions.addIsNewUserToData
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single

data class LoginGoogleRetrofitSpecification(
        private val loginBundle: LoginBundle) : LoginSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<UserResponseModel> {
        return retrofit.create(ApiCall::class.java)
                .performLogin(LoginBody(loginBundle.auth))
                .addIsNewUserToData()
    }

    interface ApiCall {

        @POST("v1/user_auth/google")
        fun performLogin(@Body body: LoginBody): Single<UserResponseModel>
    }

    /**
     * Serialized by field name as {"credential": ...}, so the property name is part of the request
     * format.
     */
    data class LoginBody(
            val credential: String
    )
}
