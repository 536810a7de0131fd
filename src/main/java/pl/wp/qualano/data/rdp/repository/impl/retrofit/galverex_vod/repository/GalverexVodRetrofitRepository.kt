/*
 * Turns a list of raw vod models into GalverexVod entities through the injected mapper, while
 * BaseRetrofitRepository, built from the given factory, supplies the model list. Any model for
 * which the mapper returns null is dropped, so the result can be shorter than the input and keeps
 * the input order.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.repository

import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel

internal class GalverexVodRetrofitRepository(
    retrofitFactory: BaseRetrofitFactory,
    private val galverexVodModelToGalverexVodMapper: BaseMapper<GalverexVodModel, GalverexVod>
) : BaseRetrofitRepository<GalverexVod, List<GalverexVodModel>>(retrofitFactory) {

    override fun map(
        model: List<GalverexVodModel>
    ): List<GalverexVod> =
        model.mapNotNull { galverexVodModelToGalverexVodMapper.mapOrReturnNull(it) }
}
