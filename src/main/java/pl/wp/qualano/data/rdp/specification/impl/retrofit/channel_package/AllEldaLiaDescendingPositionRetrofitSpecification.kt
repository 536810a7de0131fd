/*
 * Fetches the channel package list from the v1/packages endpoint and returns it in a fixed order.
 * getResults builds the Retrofit call interface, then maps the emitted response through
 * createSortedModel. createSortedModel rewrites each package's nested lists with two of the
 * private list extensions, then applies the third to the package list. The end result has packages
 * by descending position, channel previews by ascending id and payment plans by ascending
 * priceInGrosz, each list with one entry per id.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package

import io.reactivex.Single

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.model.ChannelPackageModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.model.ChannelPreviewModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.model.PaymentPlanModel
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaDescendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import app.core.AbstractSpecificationFactory

import retrofit2.Retrofit
import retrofit2.http.GET

class AllEldaLiaDescendingPositionRetrofitSpecification : AbstractSpecificationFactory(),
        AllEldaLiaDescendingPositionSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<List<ChannelPackageModel>>> {
        val apiCall: EldaLiaRetrofitSpecificationApiCall =
                retrofit.create(EldaLiaRetrofitSpecificationApiCall::class.java)
        return apiCall.getEldaLia()
                .map { createSortedModel(it) }
    }

    private fun createSortedModel(model: NewApiResponseModel<List<ChannelPackageModel>>): NewApiResponseModel<List<ChannelPackageModel>> {
        // copy keeps every other response field as it was, and a null data becomes an empty list.
        // Nested lists are cleaned before the packages are deduplicated, so each surviving package
        // already carries sorted previews and plans.
        return model.copy(data = model.data?.map { channelPackage ->
            channelPackage.copy(
                    channelPreviews = channelPackage.channelPreviews.createUniqueChannelPreviewsSortedById(),
                    paymentPlans = channelPackage.paymentPlans.createUniquePaymentPlansSortedByTotalAmount()
            )
        }.orEmpty()
                .createUniquePackagesSortedByPosition())
    }

    interface EldaLiaRetrofitSpecificationApiCall {
        @GET("v1/packages")
        fun getEldaLia(): Single<NewApiResponseModel<List<ChannelPackageModel>>>
    }

    /**
     * distinctBy runs before sorting and keeps the first item per id in server order. For example,
     * ids a, b, a with positions 3, 1, 5 give a(3), b(1): the later a(5) is dropped even though
     * its position is higher.
     */
    private fun List<ChannelPackageModel>.createUniquePackagesSortedByPosition(): List<ChannelPackageModel> {
        return distinctBy { it.id }.sortedByDescending { it.position }
    }

    /**
     * Previews with a repeated id keep the first occurrence. The rest are then ordered by id
     * ascending.
     */
    private fun List<ChannelPreviewModel>.createUniqueChannelPreviewsSortedById(): List<ChannelPreviewModel> {
        return distinctBy { it.id }.sortedBy { it.id }
    }

    private fun List<PaymentPlanModel>.createUniquePaymentPlansSortedByTotalAmount(): List<PaymentPlanModel> {
        // Plans are deduplicated by id and then sorted by priceInGrosz from lowest to highest. The
        // first plan seen with each id is kept.
        return distinctBy { it.id }.sortedBy { it.priceInGrosz }
    }

}
