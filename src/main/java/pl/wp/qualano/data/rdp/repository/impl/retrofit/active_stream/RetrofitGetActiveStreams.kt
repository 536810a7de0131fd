/*
 * Fetches active streams from the v2/channels/stream_info endpoint and turns them into
 * ActiveStream entities. invoke passes the factory a lambda that builds the ApiCall proxy from the
 * Retrofit instance; the factory runs the request with its error handling. The emitted value is
 * cast to the list model, and each entry is mapped, with its device kind resolved by
 * StringToDeviceKindMapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.active_stream

import retrofit2.http.GET

import io.reactivex.Single

import pl.wp.qualano.data.entity.ActiveStream
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.usecase.GetActiveStreams

class RetrofitGetActiveStreams(
        private val retrofitFactory: BaseRetrofitFactory,
        private val deviceKindMapper: StringToDeviceKindMapper
) : GetActiveStreams {

    /**
     * cast fails the Single with a ClassCastException if the factory emits anything other than an
     * ActiveStreamListModel. Device type, the same-device flag, user agent and IP are not carried
     * into ActiveStream.
     */
    override fun invoke(): Single<List<ActiveStream>> =
            retrofitFactory.createDefaultQueryWithErrorHandling { it.create(ApiCall::class.java).getActiveStreams() }
                    .cast(ActiveStreamListModel::class.java)
                    .map { model ->
                        model.activeStreams.map {
                            ActiveStream(
                                    it.channelId,
                                    it.channelName,
                                    it.deviceDescription,
                                    deviceKindMapper.mapOrThrow(it.deviceKind)
                            )
                        }
                    }

    interface ApiCall {
        @GET("v2/channels/stream_info")
        fun getActiveStreams(): Single<NewApiResponseModel<ActiveStreamListModel>>
    }
}
