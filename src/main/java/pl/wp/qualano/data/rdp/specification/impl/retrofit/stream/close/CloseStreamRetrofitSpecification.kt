/*
 * Closes a stream on the server. The stream-closing bundle held by this data class is turned into
 * a request body with the token to close and the channel id, which is POSTed to v1/channels/close
 * on the supplied Retrofit instance. The nested Factory wraps each bundle in a new specification.
 * Because this is a data class, two instances holding equal bundles compare equal.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.close

import bundle.StreamClosingBundle
import com.google.gson.annotations.SerializedName
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_close.model.CloseStreamResultModel
import pl.wp.qualano.data.rdp.specification.base.stream.CloseStreamSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single

data class CloseStreamRetrofitSpecification(
    private val streamClosingBundle: StreamClosingBundle
) : CloseStreamSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<CloseStreamResultModel>> {
        return retrofit.create(CloseStreamSpecificationApiCall::class.java).run {
            val requestBody = CloseStreamRequestBody(
                    streamToken = streamClosingBundle.tokenToClose,
                    channelId = streamClosingBundle.channelId
            )
            closeStream(requestBody)
        }
    }

    /**
     * Through Gson's SerializedName the token is written under the key t, while channelId keeps
     * its property name as its key.
     */
    data class CloseStreamRequestBody(
        @SerializedName("t") val streamToken: String,
        val channelId: Int
    )

    interface CloseStreamSpecificationApiCall {

        @POST("v1/channels/close")
        fun closeStream(@Body closeStreamRequestBody: CloseStreamRequestBody): Single<NewApiResponseModel<CloseStreamResultModel>>
    }

    class Factory : CloseStreamSpecification.Factory {

        override fun create(streamClosingBundle: StreamClosingBundle): CloseStreamSpecification = CloseStreamRetrofitSpecification(streamClosingBundle)
    }

}
