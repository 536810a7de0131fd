/*
 * Plugs favorite-channels responses into BaseRetrofitRepository. The base class receives the
 * Retrofit factory, and this class supplies only the map step, which turns each
 * FavoriteChannelsResultModel into domain results through FavoriteChannelsResultMapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels

import favorites.FavoriteChannelsResult
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory

class FavoriteChannelsRetrofitRepository(
        private val retrofitFactory: BaseRetrofitFactory,
        private val mapper: FavoriteChannelsResultMapper
) : BaseRetrofitRepository<FavoriteChannelsResult, FavoriteChannelsResultModel>(retrofitFactory) {

    /**
     * Always yields exactly one element, which the mapper builds from the single model.
     */
    override fun map(model: FavoriteChannelsResultModel): List<FavoriteChannelsResult> =
            listOf(mapper.mapOrThrow(model))
}
