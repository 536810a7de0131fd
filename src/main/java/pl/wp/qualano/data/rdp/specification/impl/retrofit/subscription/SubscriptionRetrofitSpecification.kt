/*
 * Requests payment information for a payment plan. getResults builds a Retrofit service from the
 * nested interface and posts the plan id. The Single emits the parsed NewApiResponseModel wrapping
 * a SubscriptionResultModel.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.subscription

import com.google.gson.annotations.SerializedName

import io.reactivex.Single

import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.subscription.model.SubscriptionResultModel
import pl.wp.qualano.data.rdp.specification.base.subscription.SubscriptionSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

data class SubscriptionRetrofitSpecification(val paymentPlan : PaymentPlan) : SubscriptionSpecification, RetrofitSpecification {


    /**
     * Retrofit.create makes a new service proxy on each call, and the request runs only when the
     * returned Single is subscribed.
     */
    override fun getResults(retrofit: Retrofit) : Single<NewApiResponseModel<SubscriptionResultModel>> =
            retrofit.create(SubscriptionsRetrofitSpecificationApiCall::class.java).getPaymentInfo( SubscriptionsRetrofitSpecificationApiCall.PaymentInfoRequest(paymentPlan.id))


    interface SubscriptionsRetrofitSpecificationApiCall {

        // The relative path is resolved against the base URL of the Retrofit instance passed to
        // getResults.
        @POST(value = "v1/subscription/sms")
        fun getPaymentInfo(@Body request: PaymentInfoRequest): Single<NewApiResponseModel<SubscriptionResultModel>>

        // SerializedName sets the JSON key to plan_id, so plan 7 is sent as {"plan_id":7} when
        // Gson converts the body.
        data class PaymentInfoRequest(@SerializedName("plan_id") val planId: Int)


    }
}
