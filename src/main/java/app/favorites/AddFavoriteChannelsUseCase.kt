/*
 * Adds channels to favourites by turning them into a list of integer ids, building a repository
 * specification from them, and running it.
 */
package app.favorites

import favorites.FavoriteChannelsResult
import io.reactivex.Completable
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.favorite_channels.FavoriteChannelsResultSpecification

class AddFavoriteChannelsUseCase(
        private val favoriteChannelsRetrofitRepository: Repository<FavoriteChannelsResult>,
        private val addFavoriteChannelsSpecificationFactory: FavoriteChannelsResultSpecification.Factory
) {
    /**
     * Only the repository's first result is requested, and its value is dropped, so callers see
     * just completion or the error.
     */
    fun addFavoriteChannels(channels: List<Channel>): Completable =
            favoriteChannelsRetrofitRepository.first(
                    addFavoriteChannelsSpecificationFactory.create(channels.map { it.id.toInt() })
            ).ignoreElements()
}
