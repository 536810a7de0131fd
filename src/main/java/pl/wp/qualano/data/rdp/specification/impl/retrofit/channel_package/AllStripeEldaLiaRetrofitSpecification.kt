/*
 * Requests the Stripe package list from v1/packages/stripe and hands back the wrapped response
 * without changing it.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPackageModel
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET

/**
 * Stripe-billed counterpart of the Google list specification, sharing
 * AllEldaLiaSpecification so either can be injected.
 */
class AllStripeEldaLiaRetrofitSpecification :
    AllEldaLiaSpecification,
    RetrofitSpecification {

    /**
     * No mapping is applied here, unlike the single Google package, because the endpoint already
     * returns a list inside NewApiResponseModel.
     */
    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<List<ChannelPackageModel>>> {
        return retrofit
            .create(StripeEldaLiaRetrofitSpecificationApiCall::class.java)
            .getEldaLia()
    }

    /**
     * Retrofit builds the implementation of this interface at runtime, so the declared return type
     * must be one the given Retrofit instance can adapt and convert.
     */
    interface StripeEldaLiaRetrofitSpecificationApiCall {
        @GET("v1/packages/stripe")
        fun getEldaLia(): Single<NewApiResponseModel<List<ChannelPackageModel>>>
    }

}
