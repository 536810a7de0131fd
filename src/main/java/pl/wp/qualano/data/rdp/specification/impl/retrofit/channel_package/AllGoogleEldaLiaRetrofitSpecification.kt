package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.model.GoogleChannelPackageModel
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET

/**
 * Google-billed counterpart of the Stripe list specification; both implement
 * AllEldaLiaSpecification, so the choice of billing backend is made by whoever picks the
 * instance.
 */
class AllGoogleEldaLiaRetrofitSpecification :
    AllEldaLiaSpecification,
    RetrofitSpecification {

    /**
     * Returns the wrapped list untouched, with no mapping or deduplication, unlike the
     * single-package Google lookup.
     */
    override fun getResults(retrofit: Retrofit)
            : Single<NewApiResponseModel<List<GoogleChannelPackageModel>>> {

        return retrofit
            .create(GoogleEldaLiaRetrofitSpecificationApiCall::class.java)
            .getEldaLia()
    }

    interface GoogleEldaLiaRetrofitSpecificationApiCall {
        /**
         * Differs from the Stripe endpoint only in the last path segment, so both share the same
         * response envelope shape.
         */
        @GET("v1/packages/google")
        fun getEldaLia(): Single<NewApiResponseModel<List<GoogleChannelPackageModel>>>
    }

}
