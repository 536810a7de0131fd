/*
 * Supplies the POST-based add-favourites specification behind the shared Factory interface, so
 * callers pick add or delete by factory.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel

import pl.wp.qualano.data.rdp.specification.base.favorite_channels.FavoriteChannelsResultSpecification

class AddFavoriteChannelsSpecificationFactory : FavoriteChannelsResultSpecification.Factory {

    override fun create(channels: List<Int>): FavoriteChannelsResultSpecification {
        return AddFavoriteChannelsRetrofitSpecification(channels)
    }
}
