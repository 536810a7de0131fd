/*
 * Sends the user's favourite channels as a list of numeric ids in one PUT to
 * v1/channels/favourites. Each Channel id goes through parseChannelId. The request runs through
 * the shared Retrofit factory, and callers receive a Completable.
 */
package pl.wp.qualano.retrofit

import app.favorites.FavoriteChannelsAction
import io.reactivex.Completable
import io.reactivex.Single
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.PilotApiResultModel
import retrofit2.http.Body
import retrofit2.http.PUT
import util.parseChannelId

class RetrofitSetFavourites(
    private val retrofitFactory: BaseRetrofitFactory,
) : FavoriteChannelsAction {

    override fun invoke(channels: List<Channel>): Completable {
        return retrofitFactory.createDefaultQueryWithErrorHandling {
            val apiCall = it.create(ApiCall::class.java)
            // Channels whose id parseChannelId turns into null are silently left out, so the body
            // can hold fewer ids than the input. An empty input sends an empty array.
            val ids = channels.mapNotNull { channel -> parseChannelId(channel.id) }
            val requestBody =
                RequestBody(ids)
            return@createDefaultQueryWithErrorHandling apiCall.setFavourites(requestBody)
        }.ignoreElement()
    }

    interface ApiCall {
        @PUT("v1/channels/favourites")
        fun setFavourites(@Body body: RequestBody): Single<NewApiResponseModel<PilotApiResultModel>>
    }

    /**
     * Serialized with the key channels holding the integer ids in input order.
     */
    data class RequestBody(val channels: List<Int>)
}
