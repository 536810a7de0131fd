/*
 * Fetches the stream for a channel by delegating to the id-based specification. It then moves any
 * channel switch restriction found in the response's meta section into its data section, so
 * callers can read it from one place.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.url

import io.reactivex.Single

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.StreamForChannelResponseModel
import pl.wp.qualano.data.rdp.specification.base.stream.StreamForChannelSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification

import retrofit2.Retrofit

data class StreamForChannelRetrofitSpecification(
        val channel: Channel,
        val guest: Boolean
) : StreamForChannelSpecification,
    RetrofitSpecification {

    /**
     * Example: with meta.channelSwitchRestriction = R and data = D, the result is a copy whose
     * data is D with R set. If meta or its restriction is null, the response passes through
     * unchanged. If data is null, the copy keeps data null.
     */
    override fun getResults(retrofit: Retrofit): Single<StreamForChannelResponseModel> =
            StreamForChannelIdRetrofitSpecification(channel.id, guest).getResults(retrofit)
                    .map { response ->
                        response.meta?.let { metaModel ->
                            metaModel.channelSwitchRestriction?.let { channelSwitchRestrictionModel ->
                                response.copy(data = response.data?.copy(channelSwitchRestriction = channelSwitchRestrictionModel))
                            }
                        } ?: response
                    }
}
