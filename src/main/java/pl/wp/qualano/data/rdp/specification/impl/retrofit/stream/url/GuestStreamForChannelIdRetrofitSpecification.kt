/*
 * Fetches the stream for a channel as a guest. It sends a GET to v2/guest/channel/{channelId},
 * carrying the GDPR headers built from the channel's dai value and using the channel id as the
 * path segment. It then copies the channel switch restriction from the response meta into the
 * response data before emitting it.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url

import app.gdpr.GdprHeaders
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.StreamForChannelResponseModel
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import io.reactivex.Single

class GuestStreamForChannelIdRetrofitSpecification(
    private val channel: Channel,
    private val fps: Int? = null,
    private val createGdprHeaders: GdprHeaders
) : RetrofitSpecification, StreamForChannelIdSpecification {

    /**
     * If meta is null or carries no restriction, the response passes through unchanged. If both
     * exist but data is null, the copy keeps data null and the restriction is not carried over.
     * Example: meta restriction R with data D yields a copy whose data is D with its restriction
     * replaced by R.
     */
    override fun getResults(retrofit: Retrofit): Single<StreamForChannelResponseModel> =
            retrofit.create(StreamForChannelIdRetrofitSpecificationApiCall::class.java)
                    .getStreamUrl(
                            headers = createGdprHeaders.getHeadersForDai(channel.dai),
                            channelId = channel.id
                    )
                    // move the channel switch restriction from the meta data into the stream data
                    .map { it ->
                        it.meta?.let { meta ->
                            meta.channelSwitchRestriction?.let { restriction ->
                                it.copy(
                                        data = it.data?.copy(channelSwitchRestriction = restriction)
                                )
                            }
                        } ?: it
                    }

    interface Factory : StreamForChannelIdSpecification.Factory {

        override fun create(channel: Channel, fps: Int?): GuestStreamForChannelIdRetrofitSpecification
    }

    interface StreamForChannelIdRetrofitSpecificationApiCall {

        @GET("v2/guest/channel/{channelId}")
        fun getStreamUrl(
            @HeaderMap headers: Map<String, String>,
            @Path("channelId") channelId: String
        ): Single<StreamForChannelResponseModel>
    }
}
