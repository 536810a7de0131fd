/*
 * Describes a single GET request for session details. getResults builds the Retrofit interface
 * below from the Retrofit instance it is given and returns that interface's Single of the details
 * model unchanged.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_httpsession_details

import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_details.model.GalverexHttpSessionDetailsModel
import pl.wp.qualano.data.rdp.specification.base.galverex_httpsession_details.GalverexHttpSessionDetailsSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET

class GalverexHttpSessionDetailsRetrofitSpecification : GalverexHttpSessionDetailsSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<GalverexHttpSessionDetailsModel> =
            retrofit.create(ApiCall::class.java).getHttpSessionDetails()

    interface ApiCall {

        // The path is relative, so it resolves against the base URL of whichever Retrofit instance
        // is passed to getResults.
        @GET("subscribers/detail")
        fun getHttpSessionDetails(): Single<GalverexHttpSessionDetailsModel>
    }
}
