/*
 * Maps section models to domain sections for a Retrofit repository whose body type is declared as
 * Any. The override casts that body to a list of section models and hands it to the typed
 * overload.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section

import pl.wp.qualano.data.entity.vod.GalverexSection
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section.model.GalverexSectionModel

class GalverexSectionRetrofitRepository(
    retrofitFactory: BaseRetrofitFactory,
    private val galverexSectionModelToGalverexSectionMapper: BaseMapper<GalverexSectionModel, GalverexSection>
) : BaseRetrofitRepository<GalverexSection, Any>(retrofitFactory = retrofitFactory) {

    /**
     * Models the mapper turns into null are skipped; the rest keep their input order.
     */
    fun map(model: List<GalverexSectionModel>) = model.mapNotNull(galverexSectionModelToGalverexSectionMapper::mapOrReturnNull)

    override fun map(model: Any): List<GalverexSection> = map(model as List<GalverexSectionModel>)

}
