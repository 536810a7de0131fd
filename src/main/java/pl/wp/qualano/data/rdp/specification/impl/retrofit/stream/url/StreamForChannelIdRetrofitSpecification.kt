/*
 * Fetches the playback stream for a channel through v3/channel/{channelId}. It first reads the
 * active stream token so that the server can close the previous stream in the same request. The
 * token, the GDPR headers built from the channel's dai value and the requested fps are combined
 * into one GET. The channel switch restriction is then copied from the response meta into its
 * data.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url

import app.gdpr.GdprHeaders
import app.streamtoken.StreamTokenStore
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.StreamForChannelResponseModel
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

class StreamForChannelIdRetrofitSpecification(
    private val channel: Channel,
    private val fps: Int?,
    private val createGdprHeaders: GdprHeaders,
    private val activeStreamTokenStore: StreamTokenStore
) : RetrofitSpecification, StreamForChannelIdSpecification {

    override fun getResults(retrofit: Retrofit): Single<StreamForChannelResponseModel> = retrofit.create(StreamForChannelIdRetrofitSpecificationApiCall::class.java)
            .run {
                // Both an error from the token store and an empty result collapse to an empty
                // string, so the stream request is still made without a token. The blank string is
                // turned into null below, and Retrofit leaves a null close_stream parameter out of
                // the URL.
                activeStreamTokenStore.get()
                        .onErrorReturnItem("")
                        .toSingle("")
                        // a blank token means there is no active stream to close
                        .flatMap { closeStreamToken ->
                            getStreamUrl(
                                    headers = createGdprHeaders.getHeadersForDai(channel.dai),
                                    channelId = channel.id,
                                    closeStreamToken = closeStreamToken.takeUnless { it.isBlank() },
                                    fps = fps
                            )
                        }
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
            }

    interface Factory : StreamForChannelIdSpecification.Factory {

        override fun create(channel: Channel, fps: Int?): StreamForChannelIdRetrofitSpecification
    }

    interface StreamForChannelIdRetrofitSpecificationApiCall {

        /**
         * Null query values are omitted. For channel id 7, token abc and fps 50, the request path
         * is v3/channel/7?close_stream=abc&fps=50. A blank token with null fps gives just
         * v3/channel/7.
         */
        @GET("v3/channel/{channelId}")
        fun getStreamUrl(
            @HeaderMap headers: Map<String, String>,
            @Path("channelId") channelId: String,
            @Query("close_stream") closeStreamToken: String? = null,
            @Query("fps") fps: Int? = null
        ): Single<StreamForChannelResponseModel>
    }
}
