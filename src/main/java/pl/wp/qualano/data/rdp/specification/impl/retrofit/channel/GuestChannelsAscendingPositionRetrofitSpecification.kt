/*
 * Fetches the channel list from the guest endpoint and applies the same position ordering and id
 * de-duplication as the full list. Only the request path differs. The response wrapper is copied
 * with just its data replaced, and a null list passes through untouched.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel

import app.core.AbstractSpecificationFactory
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.model.ChannelModel
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import io.reactivex.Single

class GuestChannelsAscendingPositionRetrofitSpecification : AbstractSpecificationFactory(),
        GuestChannelsAscendingPositionSpecification, RetrofitSpecification {

    /**
     * Example: ids a, a, b with positions "5", "3", null sort to b, a(3), a(5), and distinctBy
     * leaves b then a(3).
     */
    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<List<ChannelModel>>> {
        return retrofit.create(GuestChannelsRetrofitSpecificationApiCall::class.java)
            .getChannelList()
            .map {
                // Sorted by numeric position, keeping the first channel for each id
                it.copy(
                    data = it.data?.sortedBy { channel -> channel.position?.toIntOrNull() }
                        ?.distinctBy { channel -> channel.id }
                )
            }
    }

    /**
     * Its own nested interface keeps the guest path separate from the full-list call.
     */
    interface GuestChannelsRetrofitSpecificationApiCall {

        @GET("v3/guest/channels/list")
        fun getChannelList(): Single<NewApiResponseModel<List<ChannelModel>>>
    }
}
