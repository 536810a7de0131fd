/*
 * Turns a favorite-channels response model into a FavoriteChannelsResult success flag.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels

import favorites.FavoriteChannelsResult
import pl.wp.qualano.data.rdp.repository.base.BaseMapper

class FavoriteChannelsResultMapper : BaseMapper<FavoriteChannelsResultModel, FavoriteChannelsResult>() {
    override fun mapOrReturnNull(from: FavoriteChannelsResultModel): FavoriteChannelsResult? =
            FavoriteChannelsResult(from.status == "ok")
}
