/*
 * Removes the given channel ids from favourites by sending them in the body of a DELETE to the
 * same path that the add specification posts to. It returns the response in the same wrapped
 * model, so the two specifications can be swapped through the shared Factory interface.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel

import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels.FavoriteChannelsResultModel
import pl.wp.qualano.data.rdp.specification.base.favorite_channels.FavoriteChannelsResultSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.HTTP

/**
 * No check is made on the list, so an empty list still sends a request.
 */
class DeleteFavoriteChannelsRetrofitSpecification(private val channelsToDelete: List<Int>) : RetrofitSpecification,
    FavoriteChannelsResultSpecification {

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<FavoriteChannelsResultModel>>
        = retrofit.create(DeleteApiCall::class.java).deleteFavorites(FavoritesBody(channelsToDelete))

    interface DeleteApiCall {
        // DELETE with a request body needs the generic @HTTP annotation
        @HTTP(method = "DELETE", path = "v1/channels/favourites", hasBody = true)
        fun deleteFavorites(@Body channels: FavoritesBody): Single<NewApiResponseModel<FavoriteChannelsResultModel>>
    }
}
