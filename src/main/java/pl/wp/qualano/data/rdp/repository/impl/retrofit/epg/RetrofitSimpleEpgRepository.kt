/*
 * Fetches simple EPG entries through the shared Retrofit repository base and turns each
 * SimpleEpgResultModel response into a List<SimpleEpg> using the result-to-list mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg

import app.model.SimpleEpg
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.mapper.SimpleEpgResultToSimpleEpgListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.model.SimpleEpgResultModel

class RetrofitSimpleEpgRepository(
        private val retrofitFactory: BaseRetrofitFactory
) : BaseRetrofitRepository<SimpleEpg, SimpleEpgResultModel>(retrofitFactory) {

    /**
     * The mapper is created once per repository and reused for every response passed to map.
     */
    private val modelToListOfEntitiesMapper = SimpleEpgResultToSimpleEpgListMapper()

    override fun map(model: SimpleEpgResultModel): List<SimpleEpg> =
            modelToListOfEntitiesMapper.mapOrThrow(model)
}
