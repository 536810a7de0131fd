/*
 * Gives BaseRetrofitRepository the map step for ZalriNia responses and leaves the status check to
 * ZalriNiaResultMapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.lite_package

import app.lite.result.ZalriNiaResult
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory

class ZalriNiaRetrofitRepository(
    private val retrofitFactory: BaseRetrofitFactory,
    private val mapper: ZalriNiaResultMapper
) : BaseRetrofitRepository<ZalriNiaResult, ZalriNiaResultModel>(retrofitFactory) {

    /**
     * Each model yields exactly one result, wrapped in a one-element list.
     */
    override fun map(model: ZalriNiaResultModel): List<ZalriNiaResult> =
        listOf(mapper.mapOrThrow(model))
}
