/*
 * Loads the main-page package-feature entries from the Android TV version of the dynamic endpoint.
 * The parsed response is passed through without mapping, in the same shape as the other feature
 * specifications.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package_feature

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageFeaturesModel
import pl.wp.qualano.data.rdp.specification.base.channel_package_features.ChannelPackageFeaturesSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET

class TvChannelPackageFeaturesRetrofitSpecification :
    ChannelPackageFeaturesSpecification,
    RetrofitSpecification {

    /**
     * Each call builds a fresh proxy. Callers that subscribe more than once send one request per
     * subscription.
     */
    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<List<PackageFeaturesModel>>> {
        return retrofit
            .create(ChannelPackageFeaturesRetrofitSpecificationApiCall::class.java)
            .getPackageFeatures()
    }

    interface ChannelPackageFeaturesRetrofitSpecificationApiCall {
        /**
         * Only this androidtv suffix tells the class apart from the Google and Stripe feature
         * specifications.
         */
        @GET("v1/dynamic/main_page_packages_androidtv")
        fun getPackageFeatures(): Single<NewApiResponseModel<List<PackageFeaturesModel>>>
    }

}
