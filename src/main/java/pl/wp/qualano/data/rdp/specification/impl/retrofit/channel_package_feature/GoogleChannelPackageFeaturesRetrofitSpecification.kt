/*
 * Loads the main-page package-feature entries from the Android endpoint. getResults creates the
 * Retrofit proxy on every call and passes the Single through unchanged. The Single emits the
 * parsed response once, or fails with the network or parsing error.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package_feature

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageFeaturesModel
import pl.wp.qualano.data.rdp.specification.base.channel_package_features.ChannelPackageFeaturesSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET

class GoogleChannelPackageFeaturesRetrofitSpecification :
    ChannelPackageFeaturesSpecification,
    RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<List<PackageFeaturesModel>>> {
        return retrofit
            .create(ChannelPackageFeaturesRetrofitSpecificationApiCall::class.java)
            .getPackageFeatures()
    }

    interface ChannelPackageFeaturesRetrofitSpecificationApiCall {
        /**
         * The Stripe and TV variants use the same interface name and payload type and differ only
         * in this path suffix.
         */
        @GET("v1/dynamic/main_page_packages_android")
        fun getPackageFeatures(): Single<NewApiResponseModel<List<PackageFeaturesModel>>>
    }

}
