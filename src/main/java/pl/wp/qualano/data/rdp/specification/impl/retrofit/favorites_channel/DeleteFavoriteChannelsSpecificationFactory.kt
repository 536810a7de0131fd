/*
 * Supplies the DELETE-based remove-favourites specification behind the shared Factory interface,
 * matching the add factory so callers switch by factory alone.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel

import pl.wp.qualano.data.rdp.specification.base.favorite_channels.FavoriteChannelsResultSpecification

class DeleteFavoriteChannelsSpecificationFactory : FavoriteChannelsResultSpecification.Factory {

    override fun create(channels: List<Int>): FavoriteChannelsResultSpecification {
        return DeleteFavoriteChannelsRetrofitSpecification(channels)
    }
}
