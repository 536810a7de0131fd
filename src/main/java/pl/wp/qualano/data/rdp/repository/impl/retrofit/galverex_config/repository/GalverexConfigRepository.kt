/*
 * Loads config models through the base Retrofit repository and turns each into a GalverexConfig
 * with the injected mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_config.repository

import app.galverex.model.GalverexConfig
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_config.model.GalverexConfigModel

class GalverexConfigRepository(
    retrofitFactory: BaseRetrofitFactory,
    private val mapper: BaseMapper<GalverexConfigModel, GalverexConfig>
) : BaseRetrofitRepository<GalverexConfig, List<GalverexConfigModel>>(retrofitFactory) {

    /**
     * Models the mapper returns null for are dropped, so the output can be shorter than the input;
     * three models with one null result give two configs.
     */
    override fun map(model: List<GalverexConfigModel>): List<GalverexConfig> =
        model.mapNotNull { mapper.mapOrReturnNull(it) }
}
