/*
 * Sends a POST to the activate-code endpoint and returns the reply as a Single of the shared
 * new-API wrapper around a LoginCodeModel. getResults builds the call proxy from the Retrofit it
 * is given, so the relative path resolves against that instance's base URL.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login_code_generation

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation.model.LoginCodeModel
import pl.wp.qualano.data.rdp.specification.base.login_code_generation.LoginCodeGenerationSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification

import retrofit2.Retrofit
import retrofit2.http.POST

import io.reactivex.Single

class LoginCodeGenerationRetrofitSpecification : LoginCodeGenerationSpecification,
    RetrofitSpecification {

  override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<LoginCodeModel>> =
      retrofit.create(LoginCodeGenerationApiCall::class.java)
          .getLoginCode()

  interface LoginCodeGenerationApiCall {
    @POST("v1/user_auth/activate_code")
    fun getLoginCode(): Single<NewApiResponseModel<LoginCodeModel>>
  }
}
