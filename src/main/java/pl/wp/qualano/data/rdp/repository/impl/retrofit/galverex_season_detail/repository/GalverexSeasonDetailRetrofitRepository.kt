package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.repository

import season.RedgeSeasonDetail
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.model.GalverexSeasonDetailModel

class GalverexSeasonDetailRetrofitRepository(
    retrofitFactory: BaseRetrofitFactory,
    private val mapper: BaseMapper<GalverexSeasonDetailModel, RedgeSeasonDetail>,
) : BaseRetrofitRepository(retrofitFactory = retrofitFactory) {

    /**
     * Models the mapper rejects are dropped, so the result can be shorter than the input, and
     * empty for empty input.
     */
    fun map(model: List<GalverexSeasonDetailModel>) : List<RedgeSeasonDetail> =
            model.mapNotNull {
                mapper.mapOrReturnNull(from = it)
            }

    /**
     * Unchecked cast: the element type is erased, so a wrong list type fails only later, when an
     * element is used.
     */
    override fun map(model: Any): List<RedgeSeasonDetail> = map(model as List<GalverexSeasonDetailModel>)
}
