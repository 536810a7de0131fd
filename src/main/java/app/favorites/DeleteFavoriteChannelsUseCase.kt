/*
 * Removes channels from favourites by turning them into a list of integer ids and running the
 * resulting specification against the repository.
 */
package app.favorites

import favorites.FavoriteChannelsResult
import io.reactivex.Completable
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.favorite_channels.FavoriteChannelsResultSpecification

class DeleteFavoriteChannelsUseCase(
        private val favoriteChannelsRetrofitRepository: Repository<FavoriteChannelsResult>,
        private val deleteFavoriteChannelsSpecificationFactory: FavoriteChannelsResultSpecification.Factory
) {
    /**
     * The ids are passed in input order. The first repository result is awaited and its value
     * ignored, so only completion or failure reaches the caller.
     */
    fun deleteFavoriteChannels(channels: List<Channel>): Completable =
            favoriteChannelsRetrofitRepository.first(
                    deleteFavoriteChannelsSpecificationFactory.create(channels.map { it.id.toInt() })
            ).ignoreElements()
}
