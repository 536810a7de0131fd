/*
 * Fetches stream data for one channel through the non-guest path and moves any channel switch
 * restriction from the response metadata into its data, as the guest variant does. The Factory
 * interface produces an instance for each channel id.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url

import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.StreamForChannelResponseModel
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class LegacyStreamForChannelIdRetrofitSpecification(
    private val channelId: String
) : RetrofitSpecification, StreamForChannelIdSpecification {

    override fun getResults(retrofit: Retrofit): Single<StreamForChannelResponseModel> =
        retrofit.create(StreamForChannelIdRetrofitSpecificationApiCall::class.java)
            .getStreamUrl(channelId)
            .map { response: StreamForChannelResponseModel ->
                response.meta?.channelSwitchRestriction?.let { channelSwitchRestriction ->
                    response.copy(
                        data = response.data?.copy(
                            channelSwitchRestriction = channelSwitchRestriction
                        )
                    )
                } ?: response
            }

    interface StreamForChannelIdRetrofitSpecificationApiCall {
        @GET("v1/channel/{channelId}")
        fun getStreamUrl(@Path("channelId") channelId: String): Single<StreamForChannelResponseModel>
    }

    interface Factory : StreamForChannelIdSpecification.Factory {
        override fun create(channelId: String): LegacyStreamForChannelIdRetrofitSpecification
    }
}
