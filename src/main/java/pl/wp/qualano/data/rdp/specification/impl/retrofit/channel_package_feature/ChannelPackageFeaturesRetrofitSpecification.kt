/*
 * Fetches the package feature list from a fixed endpoint and returns the response unchanged.
 * getResults creates the Retrofit interface on each call and passes its Single straight through,
 * with no mapping or error handling.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package_feature

import io.reactivex.Single

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageFeaturesModel
import pl.wp.qualano.data.rdp.specification.base.channel_package_features.ChannelPackageFeaturesSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import app.core.AbstractSpecificationFactory

import retrofit2.Retrofit
import retrofit2.http.GET

class ChannelPackageFeaturesRetrofitSpecification : AbstractSpecificationFactory(),
        ChannelPackageFeaturesSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<List<PackageFeaturesModel>>> {
        return retrofit
                .create(ChannelPackageFeaturesRetrofitSpecificationApiCall::class.java)
                .getPackageFeatures()
    }

    interface ChannelPackageFeaturesRetrofitSpecificationApiCall {
        /**
         * The path is relative and takes no parameters, so it resolves against the Retrofit
         * instance's base URL.
         */
        @GET("v1/dynamic/main_page_packages_androidtv")
        fun getPackageFeatures(): Single<NewApiResponseModel<List<PackageFeaturesModel>>>
    }

}
