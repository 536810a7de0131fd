/*
 * Fetches guest stream data for one channel. When the response metadata carries a channel switch
 * restriction, it is copied into the data part, so consumers read it from one place. The Factory
 * interface lets callers build an instance for each channel id without naming this class.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url

import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.StreamForChannelResponseModel
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class LegacyGuestStreamForChannelIdRetrofitSpecification(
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
        /**
         * channelId fills the path segment, and Retrofit URL-encodes it by default.
         */
        @GET("v1/guest/channel/{channelId}")
        fun getStreamUrl(@Path("channelId") channelId: String): Single<StreamForChannelResponseModel>
    }

    interface Factory : StreamForChannelIdSpecification.Factory {
        override fun create(channelId: String): LegacyGuestStreamForChannelIdRetrofitSpecification
    }
}
