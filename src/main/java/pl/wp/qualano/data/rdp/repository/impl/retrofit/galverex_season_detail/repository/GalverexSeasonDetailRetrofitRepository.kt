/*
 * Maps a fetched list of season detail models to domain season details. The base repository gets
 * its client from the factory and passes the parsed body to map, which runs each model through the
 * injected mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.repository

import app.galverex.model.GalverexSeasonDetail
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.model.GalverexSeasonDetailModel

class GalverexSeasonDetailRetrofitRepository(
    retrofitFactory: BaseRetrofitFactory,
    private val mapper: BaseMapper<GalverexSeasonDetailModel, GalverexSeasonDetail>,
) : BaseRetrofitRepository<GalverexSeasonDetail, List<GalverexSeasonDetailModel>>(retrofitFactory = retrofitFactory) {

    override fun map(model: List<GalverexSeasonDetailModel>) : List<GalverexSeasonDetail> =
            model.mapNotNull {
                // Entries the mapper turns into null are dropped, so three models with one null
                // result give two details.
                mapper.mapOrReturnNull(from = it)
            }

}
