/*
 * Sends a POST with no body to the logout endpoint and returns the reply, wrapped in the shared
 * new-API response model, as a Single.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.logout

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.specification.base.login.LogoutSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification

import retrofit2.Retrofit
import retrofit2.http.POST

import io.reactivex.Single

import app.logout.LogoutResult

class LogoutRetrofitSpecification : LogoutSpecification, RetrofitSpecification {
    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<LogoutResult>> {
        // A new proxy is built from the caller's Retrofit on every call, so that instance's base
        // URL and converters apply.
        val logoutApiCall = retrofit.create(LogoutRetrofitSpecificationApiCall::class.java)
        return logoutApiCall.performLogout()
    }

    interface LogoutRetrofitSpecificationApiCall {

        @POST("v1/user_auth/logout")
        fun performLogout(): Single<NewApiResponseModel<LogoutResult>>
    }
}
