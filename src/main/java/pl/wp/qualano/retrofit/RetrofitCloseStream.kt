/*
 * Closes a stream by posting its token to v2/channels/close through the shared Retrofit factory.
 * The factory's lambda creates the ApiCall proxy and returns the Single call.
 */
package pl.wp.qualano.retrofit

import app.streamtoken.CloseStream
import io.reactivex.Completable
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.PilotApiResultModel
import retrofit2.http.Body
import retrofit2.http.POST

class RetrofitCloseStream(
    private val retrofitFactory: BaseRetrofitFactory,
) : CloseStream {

    override fun invoke(streamToken: String): Completable {
        return retrofitFactory.createDefaultQueryWithErrorHandling {
            val apiCall = it.create(ApiCall::class.java)
            val requestBody = RequestBody(streamToken)
            return@createDefaultQueryWithErrorHandling apiCall.closeStream(requestBody)
        }.ignoreElement()
    }

    interface ApiCall {
        @POST("v2/channels/close")
        fun closeStream(@Body body: RequestBody): Single<NewApiResponseModel<PilotApiResultModel>>
    }

    data class RequestBody(val token: String)
}
