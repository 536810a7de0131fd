/*
 * Fetches the single-sign-on redirect target. getResults calls OneLoginAuthApi and succeeds only
 * on a 3xx status, wrapping the location header in a NewApiResponseModel. Any other status becomes
 * the Single's error.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.one_login

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login.model.OneLoginAuthRedirectResult
import pl.wp.qualano.data.rdp.specification.base.one_login.OneLoginAuthSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import io.reactivex.Single

private const val LOCATION_HEADER = "location"

private const val REDIRECT_CODE_RANGE_START = 300

private const val REDIRECT_CODE_RANGE_END = 399

class OneLoginAuthRetrofitSpecification : OneLoginAuthSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<OneLoginAuthRedirectResult>> =
            retrofit.create(OneLoginAuthApi::class.java).getRedirectUri()
                    .map {
                        // Both bounds are inclusive, so 300 and 399 count as redirects, while 200
                        // or 400 go to the else branch.
                        if (it.code() in REDIRECT_CODE_RANGE_START..REDIRECT_CODE_RANGE_END) {
                            // A redirect with no location header still succeeds and carries an
                            // empty string.
                            NewApiResponseModel(OneLoginAuthRedirectResult(it.headers()[LOCATION_HEADER] ?: ""), null)
                        } else {
                            // Throwing inside map makes the Single emit this HttpException as its
                            // error.
                            throw HttpException(it)
                        }
                    }

    interface OneLoginAuthApi {

        @GET("v1/user_auth/sso")
        fun getRedirectUri(): Single<Response<Unit>>

    }

}
