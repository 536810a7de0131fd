/*
 * Loads the main-page package-feature entries from the dynamic endpoint that has no platform
 * suffix. The parsed response is returned exactly as Retrofit emits it.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package_feature

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageFeaturesModel
import pl.wp.qualano.data.rdp.specification.base.channel_package_features.ChannelPackageFeaturesSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET

class StripeChannelPackageFeaturesRetrofitSpecification :
    ChannelPackageFeaturesSpecification,
    RetrofitSpecification {

    /**
     * A new proxy is built on each call, and the request is sent only when the returned Single is
     * subscribed.
     */
    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<List<PackageFeaturesModel>>> {
        return retrofit
            .create(ChannelPackageFeaturesRetrofitSpecificationApiCall::class.java)
            .getPackageFeatures()
    }

    interface ChannelPackageFeaturesRetrofitSpecificationApiCall {
        /**
         * Interfaces with the same name in the Google and TV classes do not clash, because each
         * one is scoped to its enclosing class.
         */
        @GET("v1/dynamic/main_page_packages")
        fun getPackageFeatures(): Single<NewApiResponseModel<List<PackageFeaturesModel>>>
    }

}
