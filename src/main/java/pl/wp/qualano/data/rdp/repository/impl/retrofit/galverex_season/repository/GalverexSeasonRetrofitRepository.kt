/*
 * Fits the base Retrofit repository to seasons: the raw response is a list of season models, and
 * map turns that list into domain seasons through the injected mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.repository

import app.galverex.model.GalverexSeason
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.model.GalverexSeasonModel

class GalverexSeasonRetrofitRepository(
    retrofitFactory: BaseRetrofitFactory,
    private val mapper: BaseMapper<GalverexSeasonModel, GalverexSeason>
) : BaseRetrofitRepository<GalverexSeason, List<GalverexSeasonModel>>(retrofitFactory) {

    /**
     * Entries the mapper returns null for are dropped, so the result can be shorter than the
     * input, keeps its order, and is empty for an empty list.
     */
    override fun map(model: List<GalverexSeasonModel>): List<GalverexSeason> {
        val list: MutableList<GalverexSeason> = mutableListOf()

        model.forEach {
            mapper.mapOrReturnNull(it)?.let { season ->
                list.add(season)
            }
        }

        return list
    }
}
