/*
 * Posts the given channel ids to the favourites endpoint and returns the wrapped response. The ids
 * come in through the constructor, and getResults wraps them in FavoritesBody, which Retrofit's
 * converter turns into the request body.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel

import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels.FavoriteChannelsResultModel
import pl.wp.qualano.data.rdp.specification.base.favorite_channels.FavoriteChannelsResultSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

class AddFavoriteChannelsRetrofitSpecification(private val favoriteChannels: List<Int>) : RetrofitSpecification,
    FavoriteChannelsResultSpecification {

    /**
     * The API proxy is created on each call, and each subscription to the returned Single sends
     * its own request.
     */
    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<FavoriteChannelsResultModel>>
        = retrofit.create(FavoritesApiCall::class.java).postFavorites(FavoritesBody(favoriteChannels))

    interface FavoritesApiCall {
        @POST("v1/channels/favourites")
        fun postFavorites(@Body body: FavoritesBody): Single<NewApiResponseModel<FavoriteChannelsResultModel>>
    }
}
