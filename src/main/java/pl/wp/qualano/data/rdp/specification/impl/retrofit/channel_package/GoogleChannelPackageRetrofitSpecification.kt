/*
 * Fetches one Google-billed package by id from v1/packages/google/{id} and turns the single-object
 * response into a list-shaped one. The id is fixed when the object is built, either directly or
 * through the nested Factory. getResults puts the id into the path and then applies mapDataToList
 * to the emitted response.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.mapDataToList
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.model.GoogleChannelPackageModel
import pl.wp.qualano.data.rdp.specification.base.channel_package.ChannelPackageSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class GoogleChannelPackageRetrofitSpecification(private val packageId: Int) :
    ChannelPackageSpecification,
    RetrofitSpecification {

    /**
     * Overrides create with a narrower return type, so callers holding this Factory get the Google
     * class without a cast.
     */
    interface Factory : ChannelPackageSpecification.Factory {
        override fun create(packageId: Int): GoogleChannelPackageRetrofitSpecification
    }

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<List<GoogleChannelPackageModel>>> {
        return retrofit
            .create(GoogleChannelPackageRetrofitSpecificationApiCall::class.java)
            .getChannelPackage(packageId)
            .map { it.mapDataToList() }
    }

    interface GoogleChannelPackageRetrofitSpecificationApiCall {
        @GET("v1/packages/google/{id}")
        fun getChannelPackage(
            @Path("id") packageId: Int
        ): Single<NewApiResponseModel<GoogleChannelPackageModel>>
    }

}
