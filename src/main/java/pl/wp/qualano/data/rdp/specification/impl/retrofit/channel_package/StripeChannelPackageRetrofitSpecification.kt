/*
 * Fetches one Stripe-billed package by id from v1/packages/stripe/{id}, with the id fixed when the
 * object is built. Unlike the Google version, getResults returns the single-object response
 * without making it a list. The two classes therefore emit different payload shapes under the same
 * ChannelPackageSpecification.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPackageModel
import pl.wp.qualano.data.rdp.specification.base.channel_package.ChannelPackageSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class StripeChannelPackageRetrofitSpecification(private val packageId: Int) :
    ChannelPackageSpecification,
    RetrofitSpecification {

    /**
     * Narrows the return type of create, so a caller holding this Factory gets
     * StripeChannelPackageRetrofitSpecification directly.
     */
    interface Factory : ChannelPackageSpecification.Factory {
        override fun create(packageId: Int): StripeChannelPackageRetrofitSpecification
    }

    override fun getResults(retrofit: Retrofit)
            : Single<NewApiResponseModel<ChannelPackageModel>> {

        return retrofit
            .create(StripeChannelPackageRetrofitSpecificationApiCall::class.java)
            .getChannelPackage(packageId)
    }

    interface StripeChannelPackageRetrofitSpecificationApiCall {
        /**
         * packageId fills {id}, so an id of 7 requests v1/packages/stripe/7.
         */
        @GET("v1/packages/stripe/{id}")
        fun getChannelPackage(
            @Path("id") packageId: Int
        ): Single<NewApiResponseModel<ChannelPackageModel>>
    }

}
