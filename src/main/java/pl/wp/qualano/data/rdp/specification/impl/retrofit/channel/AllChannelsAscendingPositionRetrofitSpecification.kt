/*
 * Fetches the full channel list and tidies it before delivery. getResults creates a Retrofit proxy
 * for the nested call interface, requests the list, then reorders channels by numeric position and
 * drops repeated ids. All other response fields are kept, and a null data list stays null.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel

import app.core.AbstractSpecificationFactory
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.model.ChannelModel
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import io.reactivex.Single

class AllChannelsAscendingPositionRetrofitSpecification : AbstractSpecificationFactory(),
        AllChannelsAscendingPositionSpecification, RetrofitSpecification {

    /**
     * Positions that are missing or not numeric map to null, which sorts first; sortedBy is
     * stable. For example, positions "2", "x", "1" on ids a, b, c give order b, c, a.
     */
    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<List<ChannelModel>>> {
        return retrofit.create(ChannelsRetrofitSpecificationApiCall::class.java)
            .getChannelList()
            .map {
                // Sorted by numeric position, keeping the first channel for each id
                it.copy(
                    data = it.data?.sortedBy { channel -> channel.position?.toIntOrNull() }
                        ?.distinctBy { channel -> channel.id }
                )
            }
    }

    interface ChannelsRetrofitSpecificationApiCall {

        /**
         * The path is resolved against the base URL configured on the Retrofit instance.
         */
        @GET("v3/channels/list")
        fun getChannelList(): Single<NewApiResponseModel<List<ChannelModel>>>
    }
}
